/*
 * Holds the full record for one chapter: ids, price, purchase flag, limit-free flag, text and
 * archive addresses, content, and descriptive strings. Each of the twenty private fields has
 * exactly one getter and one setter, which store and return values unchanged with no checks. Code
 * outside the class, and any mapper that binds through accessors, reaches the data only through
 * these pairs, so a new field needs both methods. Java serialization writes the private fields
 * directly because the class is Serializable.
 */
package com.raldazo.novel.model;

import java.io.Serializable;

public class NovelChapterDetailBean implements Serializable {

    /**
     * Kept as a raw int flag; no accessor turns it into a boolean or limits its range.
     */
    private int isbuy;
    private int novel_chapter_id;
    /**
     * A plain int; nothing in the class computes with it or validates it.
     */
    private int novel_chapter_price;
    /**
     * Stored and returned as given; no other method of the class reads it.
     */
    private String novel_chapter_password;
    private String novel_chapter_name;
    private String novel_chapter_desc;
    /**
     * The zip address, txt address and novel_chapter_content are independent; nothing requires any
     * of them or keeps them in step.
     */
    private String novel_chapter_zip_addr;
    private String novel_chapter_txt_addr;
    private String novel_coverimg_addr;
    private int novel_chapter_wordscount;
    private String novel_topic_name;
    private String novel_chapter_copyright;
    /**
     * A String, unlike the int novel_chapter_id; no code here converts between the two ids.
     */
    private String novel_chapter_newid;
    private String novel_chapter_feature;
    private String novel_chapter_content;
    private int novel_id;
    private String novel_chapter_title;
    private String novel_chapter_reflection;
    private String novel_name;
    /**
     * Independent of isbuy; no accessor combines the two flags.
     */
    private int limit_free;

    /**
     * 0 非限免，1免费
     */
    public int getLimit_free() {
        return limit_free;
    }

    /**
     * Accepts any int, not only the two values named on the getter.
     */
    public void setLimit_free(int limit_free) {
        this.limit_free = limit_free;
    }

    /**
     * Overwrites the flag with no check, so any int passes through.
     */
    public void setIsbuy(int isbuy) {
        this.isbuy = isbuy;
    }

    public void setNovel_chapter_password(String novel_chapter_password) {
        this.novel_chapter_password = novel_chapter_password;
    }

    public void setNovel_chapter_desc(String novel_chapter_desc) {
        this.novel_chapter_desc = novel_chapter_desc;
    }

    public void setNovel_chapter_name(String novel_chapter_name) {
        this.novel_chapter_name = novel_chapter_name;
    }

    public void setNovel_chapter_zip_addr(String novel_chapter_zip_addr) {
        this.novel_chapter_zip_addr = novel_chapter_zip_addr;
    }

    public void setNovel_id(int novel_id) {
        this.novel_id = novel_id;
    }

    public void setNovel_chapter_txt_addr(String novel_chapter_txt_addr) {
        this.novel_chapter_txt_addr = novel_chapter_txt_addr;
    }

    public void setNovel_coverimg_addr(String novel_coverimg_addr) {
        this.novel_coverimg_addr = novel_coverimg_addr;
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

    /**
     * Stored as one in-memory String, and written with the other fields whenever the object is
     * Java-serialized.
     */
    public void setNovel_chapter_content(String novel_chapter_content) {
        this.novel_chapter_content = novel_chapter_content;
    }

    public void setNovel_chapter_id(int novel_chapter_id) {
        this.novel_chapter_id = novel_chapter_id;
    }

    public void setNovel_chapter_reflection(String novel_chapter_reflection) {
        this.novel_chapter_reflection = novel_chapter_reflection;
    }

    public void setNovel_chapter_wordscount(int novel_chapter_wordscount) {
        this.novel_chapter_wordscount = novel_chapter_wordscount;
    }

    public void setNovel_name(String novel_name) {
        this.novel_name = novel_name;
    }

    public void setNovel_chapter_title(String novel_chapter_title) {
        this.novel_chapter_title = novel_chapter_title;
    }

    /**
     * Zero or negative prices are stored unchanged; callers have to validate them.
     */
    public void setNovel_chapter_price(int novel_chapter_price) {
        this.novel_chapter_price = novel_chapter_price;
    }

    public void setNovel_chapter_feature(String novel_chapter_feature) {
        this.novel_chapter_feature = novel_chapter_feature;
    }

    public int getIsbuy() {
        return isbuy;
    }

    public String getNovel_chapter_password() {
        return novel_chapter_password;
    }

    public String getNovel_chapter_desc() {
        return novel_chapter_desc;
    }

    public String getNovel_chapter_name() {
        return novel_chapter_name;
    }

    public String getNovel_chapter_zip_addr() {
        return novel_chapter_zip_addr;
    }

    public int getNovel_id() {
        return novel_id;
    }

    public String getNovel_chapter_txt_addr() {
        return novel_chapter_txt_addr;
    }

    public String getNovel_coverimg_addr() {
        return novel_coverimg_addr;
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

    public String getNovel_chapter_content() {
        return novel_chapter_content;
    }

    public int getNovel_chapter_id() {
        return novel_chapter_id;
    }

    public String getNovel_chapter_reflection() {
        return novel_chapter_reflection;
    }

    public int getNovel_chapter_wordscount() {
        return novel_chapter_wordscount;
    }

    public String getNovel_name() {
        return novel_name;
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


}
