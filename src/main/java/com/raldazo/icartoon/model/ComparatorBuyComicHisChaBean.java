package com.raldazo.icartoon.model;

import java.util.Comparator;

/**
 * Sorts bought chapters ascending by their number in the comic.
 */
public class ComparatorBuyComicHisChaBean implements Comparator<BuyComicHistoryChapterBean> {
	@Override
	public int compare(BuyComicHistoryChapterBean lhs, BuyComicHistoryChapterBean rhs) {
		return lhs.topic_order_num < rhs.topic_order_num ? -1 : (lhs.topic_order_num == rhs.topic_order_num ? 0 : 1);
	}
}
