/*
 * Wraps one page of coupon details together with a PagerBean giving the page number and total.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;


public class CouponListBean implements Serializable{
    public List<CouponDetailBean> data;
    public PagerBean pager;

    public static class PagerBean implements Serializable{
        public int page;
        public int total;
    }
}
