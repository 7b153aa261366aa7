/*
 * One recommended novel: id, name, cover image address and a long renqi value.
 */
package com.raldazo.novel.model;

public class NovelRecommendBean {
    public int novel_id;
    public String novel_name;
    public String novel_coverimg_addr;
    public long novel_renqi;
}
