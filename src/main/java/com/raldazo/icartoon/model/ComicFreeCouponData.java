/*
 * One page of coupon results: the coupon list plus a pager with the total and the page number.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class ComicFreeCouponData implements Serializable {
	public List<ComicFreeCouponBean> data;
	public PagerBean pager;

	public static class PagerBean implements Serializable {
		public int total;
		public int page;
	}
}
