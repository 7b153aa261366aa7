/*
 * Holds one recommendation entry pointing at a novel, with image, url, message, ordering number,
 * status, and a batch value stored as a long.
 */
package com.raldazo.novel.model;

public class NovelBookRecommendBean {

    public int productlineid;
    public int novel_recommend_id;
    public String novel_recommend_name;
    public int novel_id;
    public String novel_recommend_imgaddr;
    public String novel_recommend_url;
    public String novel_author_name;
    public String novel_recommend_message;
    public int novel_recommend_ordernum;
    public int novel_recommend_status;
    public long novel_recommend_batch;
}
