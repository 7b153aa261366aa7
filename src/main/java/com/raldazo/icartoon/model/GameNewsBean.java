package com.raldazo.icartoon.model;

import android.view.View;

import java.util.List;

/**
 * Unlike most beans here, this is not Serializable, so fields such as the Android View below need
 * no serialization support.
 */
public class GameNewsBean {
    public List<GameBean> banner; //banner: 轮动，
    public List<GameBean> waterfall; //waterfall:资讯瀑布流，
    public List<GameBean> recommends; //recommends:精品内容, hornlist 滚动播报
    public List<GameBean> hornlist;

    public static class GameBean {
        /**
         * headimage : string
         * keyword : string
         * pingfen : 确认数值类型
         * productlineid : integer
         * isgame：1是资讯 2：是H5， 3：是游戏
         * id : string
         * createtime : integer
         * groupname : string
         * sourcename : string
         * androidurl : string
         * mhid_list : string
         * summary : string
         * productlineid : integer
         * packagename : string
         * updatetime : integer
         * h5url ： string
         * ordernum : integer
         * iosurl : string
         * onewords string 新闻下关联动漫
         * thirdPartyAdvBean : 三方广告
         */
        public String headimage;
        public String keyword;
        public double pingfen;
        public int productlineid;
        public int isgame;
        /**
         * createtime and updatetime are long, so values beyond the int range fit.
         */
        public long createtime;
        public String groupname;
        public String sourcename;
        public int status; //是否存在 1：存在 2：不存在
        public String androidurl;
        public int ordernum;
        public String iosurl;
        public String h5url;
        public String mhid_list;
        public String summary;
        public String packagename;
        public long updatetime;
        public String id;
        public String sourceurl;
        public String onewords;
        public int count_thismonth; //本月阅读
        public int count_lastmonth;//上月阅读
        public int count_today; //今日阅读
        public int count_yesterday;//昨日阅读
        public int count_total; //总阅读
        public int share;
        public String coverimage;
        /**
         * A live View kept on the item. Holding the item keeps this view, and its context,
         * reachable.
         */
        public View view;
        /**
         * Stays null unless assigned, so check it before use.
         */
        public ThirdPartyAdvBean thirdPartyAdvBean;
        public String class_urlid;
        public String title;

    }
}
