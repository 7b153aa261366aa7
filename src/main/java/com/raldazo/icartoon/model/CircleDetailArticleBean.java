/*
 * One page of circle posts together with the total count and the current page number.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子详情接口
 *
 */
public class CircleDetailArticleBean implements Serializable {

    public Page pager;
    public List<CircleArticleBean> list;

    public static class Page implements Serializable {
        public long count;

        public int page;
    }

}
