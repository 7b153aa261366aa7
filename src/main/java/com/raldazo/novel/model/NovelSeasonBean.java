/*
 * Models one novel season for display and local reading. The outer bean holds novel-level text,
 * counters, a status code, a cover address and an ordered list of CatalogBean chapter entries.
 * Each CatalogBean carries the chapter data delivered with the season, plus client-side fields for
 * comments, saved pages, a cache path, a start offset, a charset and save status and progress.
 * Every method in both classes only stores or returns one field, with no checks and no derived
 * values. The outer bean keeps its fields private behind accessors, while CatalogBean exposes
 * public fields that its accessors also reach.
 */
package com.raldazo.novel.model;

import com.raldazo.icartoon.model.CommentBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a season also writes every CatalogBean in its list, and each of those
 * refers back to its enclosing season.
 */
public class NovelSeasonBean implements Serializable{
    private String name;
    /**
     * Null until setList is called; chapter order is whatever order the caller supplies, since
     * nothing here sorts by novel_chapter_ordernum.
     */
    private List<CatalogBean> list;

    private String novel_message;
    private String desc;
    private String novel_name;
    private String author_name;
    private String author_headimg;
    private String copyright_desc;
    /**
     * These three ints read 0 when never set, so a source that omits novel_status cannot be told
     * apart from one that sends 0.
     */
    private int novel_yuepiao;
    private int novel_dashang;
    private int novel_status;
    private String novel_coverimg_addr;


    public String getNovel_message() {
        return novel_message;
    }

    public void setNovel_message(String novel_message) {
        this.novel_message = novel_message;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNovel_name() {
        return novel_name;
    }

    public void setNovel_name(String novel_name) {
        this.novel_name = novel_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_headimg() {
        return author_headimg;
    }

    public void setAuthor_headimg(String author_headimg) {
        this.author_headimg = author_headimg;
    }

    public String getCopyright_desc() {
        return copyright_desc;
    }

    public void setCopyright_desc(String copyright_desc) {
        this.copyright_desc = copyright_desc;
    }

    public int getNovel_yuepiao() {
        return novel_yuepiao;
    }

    public void setNovel_yuepiao(int novel_yuepiao) {
        this.novel_yuepiao = novel_yuepiao;
    }

    public int getNovel_dashang() {
        return novel_dashang;
    }

    public void setNovel_dashang(int novel_dashang) {
        this.novel_dashang = novel_dashang;
    }

    public int getNovel_status() {
        return novel_status;
    }

    public void setNovel_status(int novel_status) {
        this.novel_status = novel_status;
    }

    public String getNovel_coverimg_addr() {
        return novel_coverimg_addr;
    }

    public void setNovel_coverimg_addr(String novel_coverimg_addr) {
        this.novel_coverimg_addr = novel_coverimg_addr;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * through getList.
     */
    public void setList(List<CatalogBean> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, which may be null, so callers must check before iterating or
     * calling size().
     */
    public List<CatalogBean> getList() {
        return list;
    }

    /**
     * A non-static inner class, so an instance can only be created through an existing season, as
     * in season.new CatalogBean(), and it holds a hidden reference to that season.
     */
    public class CatalogBean implements Serializable {

        /**
         * Fields are public and also have plain accessors, so direct writes and setter calls
         * change the same value and neither path applies any rule.
         */
        public int novel_chapter_platform_price;
        public String novel_chapter_password;
        public String novel_chapter_create_time;
        public String novel_chapter_desc;
        public String novel_chapter_name;
        public String novel_chapter_domain;
        public String novel_chapter_zip_addr;
        /**
         * novel_id is an int while novel_chapter_id is a long, so placing a chapter id into an int
         * needs an explicit cast that drops the high bits of large values.
         */
        public int novel_id;
        public int novel_chapter_status;
        public String novel_chapter_txt_addr;
        public String novel_topic_name;
        public String novel_chapter_copyright;
        public String novel_chapter_newid;
        /**
         * Nothing in this class keeps list position and this number in step; a chapter at index 0
         * can carry any ordernum.
         */
        public int novel_chapter_ordernum;
        public long novel_chapter_id;
        public String novel_chapter_update_time;
        public String novel_chapter_reflection;
        public int novel_chapter_wordscount;
        public String novel_chapter_title;
        public int novel_chapter_price;
        public String novel_chapter_feature;
        /**
         * Follows the boolean bean convention, so its getter is isNovel_related rather than
         * getNovel_related.
         */
        public boolean novel_related;
        //新评论
        public String seasonDes;
        /**
         * The list and commentCount are stored separately, so the count need not equal the list
         * size and the list may stay null while the count is nonzero. From here down to progress
         * there are no accessors, and code reads and writes these fields directly.
         */
        public List<CommentBean> commentInfos;
        public long commentCount;
        /**
         * These are ints rather than booleans and stay 0 until assigned.
         */
        public int haveCovPage;
        public int haveDesPage;
        public int haveSeasonPage;
        public List<NovelPageInfoBean> pages; // 小说本地保存的页数信息
        public String path;//小说本地缓存路径
        public long begin; //开始位置
        public String charsetName; //文本编码
        public int status;// 保存本地时的装状态
        public int progress; //保存本地时的进度
        /**
         * These three have accessors, declared after the chapter getters further down.
         */
        public int novel_is_buy;
        public int novel_is_down;
        public int novel_is_selected;

        /**
         * Setters assign the value unchanged, so a negative price or a null string is stored
         * exactly as given.
         */
        public void setNovel_chapter_platform_price(int novel_chapter_platform_price) {
            this.novel_chapter_platform_price = novel_chapter_platform_price;
        }

        public void setNovel_chapter_password(String novel_chapter_password) {
            this.novel_chapter_password = novel_chapter_password;
        }

        public void setNovel_chapter_create_time(String novel_chapter_create_time) {
            this.novel_chapter_create_time = novel_chapter_create_time;
        }

        public void setNovel_chapter_desc(String novel_chapter_desc) {
            this.novel_chapter_desc = novel_chapter_desc;
        }

        public void setNovel_chapter_name(String novel_chapter_name) {
            this.novel_chapter_name = novel_chapter_name;
        }

        public void setNovel_chapter_domain(String novel_chapter_domain) {
            this.novel_chapter_domain = novel_chapter_domain;
        }

        public void setNovel_chapter_zip_addr(String novel_chapter_zip_addr) {
            this.novel_chapter_zip_addr = novel_chapter_zip_addr;
        }

        public void setNovel_id(int novel_id) {
            this.novel_id = novel_id;
        }

        public void setNovel_chapter_status(int novel_chapter_status) {
            this.novel_chapter_status = novel_chapter_status;
        }

        public void setNovel_chapter_txt_addr(String novel_chapter_txt_addr) {
            this.novel_chapter_txt_addr = novel_chapter_txt_addr;
        }

        public void setNovel_topic_name(String novel_topic_name) {
            this.novel_topic_name = novel_topic_name;
        }

        public void setNovel_chapter_copyright(String novel_chapter_copyright) {
            this.novel_chapter_copyright = novel_chapter_copyright;
        }

        public void setNovel_chapter_newid(String novel_chapter_newid) {
            this.novel_chapter_newid = novel_chapter_newid;
        }

        public void setNovel_chapter_ordernum(int novel_chapter_ordernum) {
            this.novel_chapter_ordernum = novel_chapter_ordernum;
        }

        public void setNovel_chapter_id(long novel_chapter_id) {
            this.novel_chapter_id = novel_chapter_id;
        }

        public void setNovel_chapter_update_time(String novel_chapter_update_time) {
            this.novel_chapter_update_time = novel_chapter_update_time;
        }

        public void setNovel_chapter_reflection(String novel_chapter_reflection) {
            this.novel_chapter_reflection = novel_chapter_reflection;
        }

        public void setNovel_chapter_wordscount(int novel_chapter_wordscount) {
            this.novel_chapter_wordscount = novel_chapter_wordscount;
        }

        public void setNovel_chapter_title(String novel_chapter_title) {
            this.novel_chapter_title = novel_chapter_title;
        }

        public void setNovel_chapter_price(int novel_chapter_price) {
            this.novel_chapter_price = novel_chapter_price;
        }

        public void setNovel_chapter_feature(String novel_chapter_feature) {
            this.novel_chapter_feature = novel_chapter_feature;
        }

        /**
         * Getters return the raw field: String ones give null and int ones give 0 when never
         * assigned.
         */
        public int getNovel_chapter_platform_price() {
            return novel_chapter_platform_price;
        }

        public String getNovel_chapter_password() {
            return novel_chapter_password;
        }

        public String getNovel_chapter_create_time() {
            return novel_chapter_create_time;
        }

        public String getNovel_chapter_desc() {
            return novel_chapter_desc;
        }

        public String getNovel_chapter_name() {
            return novel_chapter_name;
        }

        public String getNovel_chapter_domain() {
            return novel_chapter_domain;
        }

        public String getNovel_chapter_zip_addr() {
            return novel_chapter_zip_addr;
        }

        public int getNovel_id() {
            return novel_id;
        }

        public int getNovel_chapter_status() {
            return novel_chapter_status;
        }

        public String getNovel_chapter_txt_addr() {
            return novel_chapter_txt_addr;
        }

        public String getNovel_topic_name() {
            return novel_topic_name;
        }

        public String getNovel_chapter_copyright() {
            return novel_chapter_copyright;
        }

        public String getNovel_chapter_newid() {
            return novel_chapter_newid;
        }

        public int getNovel_chapter_ordernum() {
            return novel_chapter_ordernum;
        }

        public long getNovel_chapter_id() {
            return novel_chapter_id;
        }

        public String getNovel_chapter_update_time() {
            return novel_chapter_update_time;
        }

        public String getNovel_chapter_reflection() {
            return novel_chapter_reflection;
        }

        public int getNovel_chapter_wordscount() {
            return novel_chapter_wordscount;
        }

        public String getNovel_chapter_title() {
            return novel_chapter_title;
        }

        public int getNovel_chapter_price() {
            return novel_chapter_price;
        }

        public String getNovel_chapter_feature() {
            return novel_chapter_feature;
        }

        /**
         * The buy, download and selected values are plain ints; nothing here limits them to any
         * set of values.
         */
        public int getNovel_is_buy() {
            return novel_is_buy;
        }

        public void setNovel_is_buy(int novel_is_buy) {
            this.novel_is_buy = novel_is_buy;
        }

        public int getNovel_is_down() {
            return novel_is_down;
        }

        public void setNovel_is_down(int novel_is_down) {
            this.novel_is_down = novel_is_down;
        }

        public int getNovel_is_selected() {
            return novel_is_selected;
        }

        public void setNovel_is_selected(int novel_is_selected) {
            this.novel_is_selected = novel_is_selected;
        }

        /**
         * Returns false when never assigned, because that is the default value of a boolean field.
         */
        public boolean isNovel_related() {
            return novel_related;
        }

        public void setNovel_related(boolean novel_related) {
            this.novel_related = novel_related;
        }
    }
}
