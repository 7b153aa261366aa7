/*
 * A page of circle posts with paging data and star info.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * 官方星球
 *
 */
public class CircleHotArticleBean implements Serializable {

    public List<CircleArticleBean> list;
    public Page pager;
    public CircleStarInfoBean starinfo;

    /**
     * Non-static inner class, so each Page holds a reference to an enclosing CircleHotArticleBean.
     */
    public class Page implements Serializable {
        public int count;
        public int page;
    }
}
