/*
 * Sorts badges newest first by last_gottime.
 */
package com.raldazo.icartoon.model;

import java.util.Comparator;

public class CompBadgeBean implements Comparator<BadgeBean> {


	/**
	 * 时间排序
	 */
	@Override
	public int compare(BadgeBean o1, BadgeBean o2) {
		long time1 = o1.last_gottime;
		long time2 = o2.last_gottime;
		// A larger time returns -1, so 200 sorts before 100.
		return time1 > time2 ? -1 : time1 == time2 ? 0 : 1;
	}


}
