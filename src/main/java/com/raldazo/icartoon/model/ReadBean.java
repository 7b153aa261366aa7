/*
 * One reader page item: chapter identity and image addresses, layout and size state, placeholder
 * flags, and ad lists kept out of serialization.
 */
package com.raldazo.icartoon.model;

import java.util.List;

public class ReadBean extends SdkTypeBean {
    /**
     * Starts as an empty string, like comicId, so string use on a fresh bean does not hit null.
     */
    public String url="";
    public String chapter_name;
    public List<String> urls;
    public int chapterPosition;
    public int itemPosition;
    public boolean isEmpty;
    public String emptyStr;
    public String chapter_topic_id;
    public String chapter_id;
    public int type;

    public List<String> paths;
    public float scaleDefault;
    public boolean isHave;

    public String path;
    public String sourceId;
    public String sourceUrl;
    public String chapter_domain;

    public boolean isResize;
    public int w;
    public int h;
    public boolean isLocalFail;
    public boolean isEmptyHF;
    public String comicId="";
    public boolean isLast;
    public String imageFormat;
    public ChapterListItemBean.ChapterImageBean addr_chapter_image;

    public int definition=-1;
    public String addr;
    public List<ChapterSourceBean> sources;

    //广告对象
    public transient List<Object> advLastList;
    /**
     * These transient fields, along with advLastList, are skipped by Java serialization and read
     * back as null and false.
     */
    public transient List<Object> advCommentList;
    public transient boolean tempAdv;
    public ChapterListItemBean itemBean;

    public ReadBean() {
    }

    /**
     * Placeholder item in which only isEmpty and emptyStr are set.
     */
    public ReadBean(boolean isEmpty, String emptyStr) {
        this.isEmpty = isEmpty;
        this.emptyStr = emptyStr;
    }

    /**
     * The argument order differs from the fields: chapter_topic_id comes second, before
     * chapter_name. All other fields keep their defaults.
     */
    public ReadBean(String url,String chapter_topic_id, String chapter_name, List<String> urls, int chapterPosition, int itemPosition, String chapter_id) {
        this.url = url;
        this.chapter_name = chapter_name;
        this.urls = urls;
        this.chapterPosition = chapterPosition;
        this.itemPosition = itemPosition;
        this.chapter_topic_id = chapter_topic_id;
        this.chapter_id = chapter_id;
    }

}
