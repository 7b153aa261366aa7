/*
 * Orders free coupons for one comic and chapter so that coupons that apply come before those that
 * don't, and while comparing it records every applicable coupon it sees. Sort with it first and
 * then read getAbleFreeCouponBeans; the list holds only coupons the sort passed to compare.
 */
package com.raldazo.icartoon.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ComparaterComicFreeCouponBean implements Comparator<ComicFreeCouponBean> {
	private String comicId;
	private String chapterId;
	/**
	 * Filled during compare; contains relies on equals, which the coupon bean does not override,
	 * so a duplicate is judged by identity.
	 */
	private List<ComicFreeCouponBean> ableFreeCouponBeans;

	public ComparaterComicFreeCouponBean(String comicId, String chapterId) {
		this.comicId = comicId;
		this.chapterId = chapterId;
		ableFreeCouponBeans = new ArrayList<ComicFreeCouponBean>();
	}

	@Override
	public int compare(ComicFreeCouponBean o1, ComicFreeCouponBean o2) {
		if (ableFreeCouponBeans == null) {
			ableFreeCouponBeans = new ArrayList<ComicFreeCouponBean>();
		}
		int accord1 = 0;
		int accord2 = 0;
		// Each coupon scores 1 if isAble holds for the stored ids, else -1.
		accord1 = o1.isAble(comicId, chapterId) ? 1 : -1;

		accord2 = o2.isAble(comicId, chapterId) ? 1 : -1;
		if (accord1 == 1 && !ableFreeCouponBeans.contains(o1)) {
			ableFreeCouponBeans.add(o1);
		}
		if (accord2 == 1 && !ableFreeCouponBeans.contains(o2)) {
			ableFreeCouponBeans.add(o2);
		}

		// Across types a higher score still sorts first; with equal scores the higher type goes
		// first, e.g. type 1 against type 2 returns 1, placing the type 2 coupon ahead.
		if (o1.type < o2.type) {
			if (accord1 < accord2) {
				return 1;
			} else if (accord1 > accord2) {
				return -1;
			} else {
				return 1;
			}
		} else if (o1.type == o2.type) {
			// Same type: a higher score wins; on equal scores the coupon with the earlier
			// overdue_time goes first, and 0 comes back only when the times also match.
			if (o1.overdue_time < o2.overdue_time) {
				if (accord1 < accord2) {
					return 1;
				} else if (accord1 > accord2) {
					return -1;
				} else {
					return -1;
				}
			} else if (o1.overdue_time == o2.overdue_time) {
				if (accord1 < accord2) {
					return 1;
				} else if (accord1 > accord2) {
					return -1;
				} else {
					return 0;
				}
			} else {
				if (accord1 < accord2) {
					return 1;
				} else if (accord1 > accord2) {
					return -1;
				} else {
					return 1;
				}
			}
		} else {

			// With o1 of the higher type and equal scores this returns -1, so o1 goes first,
			// matching the branch for o1 of the lower type.
			if (accord1 < accord2) {
				return 1;
			} else if (accord1 > accord2) {
				return -1;
			} else {
				return -1;
			}
		}
	}

	public List<ComicFreeCouponBean> getAbleFreeCouponBeans() {
		return ableFreeCouponBeans;
	}

}
