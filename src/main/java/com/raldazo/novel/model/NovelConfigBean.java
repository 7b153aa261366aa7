/*
 * Holds the novel module's app-wide settings parsed from JSON and keeps one shared instance in a
 * static field. setConfigBean parses new JSON into that instance and writes the raw text to
 * novel_config.properties in the app's files directory. getConfigBean returns the cached instance
 * and, while it is null, tries to rebuild it from that file. The nested beans model sub-objects of
 * the same JSON.
 */
package com.raldazo.novel.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raldazo.icartoon.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Properties;

public class NovelConfigBean implements Serializable {
    public String guestname;// 小说默认昵称
    public String head_img;// 小说默认头像url
    public int platformid;//平台id
    public int productlineid;//分站id
    public int siteid;//站点id
    public String platformname;//平台名称
    public String productname;//分站名称
    public String pinyin;
    public String Coverduetime;//卡活过期文字描述
    public String coin;//魔币名称
    public String diamonds;//钻石名称
    public String yuepiao;//月票名称
    public String yuepiaoact;//投月票事件
    public String comment_appkey;//评论appkey
    public String comment_appsalt;//评论appsalt
    public CnzzBean cnzz;
    public DanmuBean danmu;
    public String app_share_url;//app分享地址
    public String app_fans_rank_url;//粉丝排行
    public String rechargeprotocol;//充值协议
    public String contactus;//联系我们地址
    public String contactQQ;
    public String user_agreement;//用户协议
    public int limit_comment_level;//评论最低等级
    public FilterConditionBean filter_condition;//筛选条件
    public FilterRankdataBean filter_rankdata;//排行筛选
    public ShareTypeBean share_type;
    public IndexChannelBean index_channel;

    /**
     * The shared cache; it stays null until a parse succeeds in setConfigBean or the stored file
     * yields a config.
     */
    private static NovelConfigBean novelConfigBean;

    /**
     * Loads from the stored file only while the cache is null. If the file is missing, empty or
     * unreadable, the cache stays null, each later call retries the file, and callers get null.
     */
    public static NovelConfigBean getConfigBean() {
        if (novelConfigBean == null) {
            novelConfigBean = getConfigBeanByLocal();
        }
        return novelConfigBean;
    }


    /**
     * Parses first, then saves. If parsing throws, the error is printed, the old cached config is
     * kept and nothing is written. If saving fails, the parsed config is still cached and
     * returned.
     */
    public static NovelConfigBean setConfigBean(String jsons) {
        try {
            novelConfigBean = JSON.parseObject(jsons, NovelConfigBean.class);
            saveConfigJSONToLocal(jsons);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return novelConfigBean;
    }

    /**
     * Reads and parses the stored JSON without touching the cache; returns null when no text is
     * stored or when reading or parsing throws.
     */
    public static NovelConfigBean getConfigBeanByLocal() {
        try {
            String jsons = getConfigJSONByLocal();
            if (TextUtils.isEmpty(jsons))
                return null;
            return JSON.parseObject(jsons, NovelConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the whole file, with the text stored under the single key json. Properties escapes
     * the text, so line breaks and non-ASCII characters survive the read back in
     * getConfigJSONByLocal. Returns false on any exception.
     */
    public static boolean saveConfigJSONToLocal(String json) {
        try {
            File file = new File(App.getInstance().getApplicationContext().getFilesDir(), "novel_config.properties");
            Properties properties = new Properties();
            properties.setProperty("json", json);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // The finally block closes the stream even when store throws.
                properties.store(fos, "novel_config.properties");
            } finally {
                fos.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the value stored under json, or null when the file is absent, the key is missing, or
     * reading throws.
     */
    public static String getConfigJSONByLocal() {
        try {
            File file = new File(App.getInstance().getApplicationContext().getFilesDir(), "novel_config.properties");
            if (!file.exists()) {
                return null;
            }
            FileInputStream fis = new FileInputStream(file);
            Properties properties = new Properties();
            properties.load(fis);
            fis.close();
            return properties.getProperty("json");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static class DanmuBean implements Serializable {

        public String danmu_appid;
        public String appkey;
    }


    public static class CnzzBean implements Serializable {

        public String cnzz_siteid;
        public String cnzz_siteid_ad;
        public String cnzz_siteid_search;
    }
    
    public static class ShareTypeBean implements Serializable {

        public String type;
        public String domain;
    }
    
    public static class IndexChannelBean implements Serializable {

        public int id;
        public String name;
    }

    public static class FilterConditionBean implements Serializable {
        public List<FilterConditionTypeBean> orderby;//排序 例 更新最快、收藏最多
        public List<FilterConditionTypeBean> novelstatus;//连载状态 例 连载中、已完结
        public List<FilterConditionTypeBean> wordscount;//字数 例 50 万字以内、50-100 万字
        public List<FilterConditionTypeBean> novelisfree;//小说类型 例 付费、免费
        public List<FilterConditionTypeBean> wordscount_zone;

    }

    public static class FilterRankdataBean implements Serializable {
        public List<FilterConditionTypeBean> timetype;//时间
        public List<FilterConditionTypeBean> ranktype;//排行 例 订阅榜、热榜

    }

    /**
     * Each entry pairs a request parameter name with a display name and a value; start and end are
     * kept as strings.
     */
    public static class FilterConditionTypeBean implements Serializable {
        public String paramname;//请求参数名称
        public String name;//显示名称
        public String value;//数据值
        public String class_filter;//筛选ID class值
        public String end;
        public String start;
    }

}
