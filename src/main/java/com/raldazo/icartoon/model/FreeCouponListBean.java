/*
 * Wraps one page of ComicFreeCouponBean entries with a PagerBean holding total and page.
 */
package com.raldazo.icartoon.model;

import java.util.List;

public class FreeCouponListBean {
    public List<ComicFreeCouponBean> data;
    public PagerBean pager;

    public static class PagerBean {
        public int total;
        public int page;
    }
}
