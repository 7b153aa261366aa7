/*
 * Serializable share record naming the sharing user, the comic and chapter shared, a time and the
 * chapter price.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * 分享查看漫画/分享
 */
public class ShareGetBean implements Serializable {
    public String uid;
    public String source_uname;//来源用户名称
    public String comic_id;
    public String comic_name;
    public String chapter_id;
    public String chapter_name;
    public long time;
    public int chapter_price;//漫画章节价格
}
