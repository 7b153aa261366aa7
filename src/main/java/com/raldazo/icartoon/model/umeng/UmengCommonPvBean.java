package com.raldazo.icartoon.model.umeng;

import java.io.Serializable;

/**
 * Plain Serializable holder for one page-view event. Nothing here sets or checks a field, so
 * view_duration is not derived from enter_time and quit_time. Unset fields stay null or 0 until a
 * caller fills them.
 */
public class UmengCommonPvBean implements Serializable {
    public String copyright_type; // 是否版权
    public String comic_id;//漫画的id
    public long quit_time;//退出时间戳
    public long enter_time;//进入时间戳
    public String comic_name;//漫画名（标题）
    public String sort_name;
    public String sort_id;
    public String current_page_id; //当前页面id
    public String page_channel; //页面频道
    public String goto_page_id;  //跳转到的页面id
    public String goto_url;//跳转地址
    public double view_duration;//浏览时长
    public int exit_screen;//是否在退出APP时结束
    public String prop_id;//道具id
    public String prop_name;//道具名称
    public String novel_id;//小说id
    public String novel_name;//小说名称
    public String search_keyword;//搜索关键字词
    public String rank_name;//排名榜名
    public String book_id;//书籍id
    public String uploader_Uname;//上传者
    public String card_id;//banner模块id(卡片id)
    public String card_name;//banner模块名称
    public String source_page_id;//来源页面id
    public String exchange_id; //兑换id
    public String exchange_name;//兑换名（各种兑换）
    public String community_name;//社区名
    public String community_id;//社区id
    public String post_id;//帖子ID
    public String topic_name; //主题名
    public String topic_id;//主题id
    public String giftpack_id;//礼包id
    public String giftpack_name;//礼包名称
}
