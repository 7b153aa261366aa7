/*
 * One item related to an article: type 1 marks a comic and 2 a topic, and follow_count holds its
 * follower count.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class ArticleRelatedInfo implements Serializable{
    public int id;
    public String title;
    //1漫画 2 话题
    public int type;
    public String images;
    public String content;
    public int useridentifier;
    //关注数
    public int follow_count;
    public String starid_list;
}
