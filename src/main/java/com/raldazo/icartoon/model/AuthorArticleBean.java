/*
 * One page of an author's articles, with the count and page number held in Pager.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class AuthorArticleBean implements Serializable{
    public Pager page;
    public List<CircleArticleBean> list;

     public class Pager {
        public int count;
        public int page;
    }
}
