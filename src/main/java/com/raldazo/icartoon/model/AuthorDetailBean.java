/*
 * Describes an author with related comics and articles, plus paging state for loading more
 * articles: page starts at 1, pageSize at 20, and articleNoMore marks the end. The string type is
 * "1" for a color value and "2" for an image.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class AuthorDetailBean implements Serializable{
    public int id;
    public String name;
    public String summary;
    public String sculpture;
    public int ishuman;
    public String groupname;
    public List<RelatedComicBean> related_comic;
    public List<CircleArticleBean> related_article;
    public String role_img_url;

    public String type; // 1 色值, 2 图片
    public String typename;
    public String createtime;
    public boolean articleNoMore;
    public int page = 1;
    public int pageSize = 20;
    public int mhid;
    public int user_id;
}
