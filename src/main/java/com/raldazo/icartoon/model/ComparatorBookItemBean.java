/*
 * Sorts book items by topnum, largest first, after forcing two keys to the top.
 */
package com.raldazo.icartoon.model;

import java.util.Comparator;

public class ComparatorBookItemBean implements Comparator<BookItemBean> {

	@Override
	public int compare(BookItemBean o1, BookItemBean o2) {
		// Writes into the items: "paihang" becomes Integer.MAX_VALUE and "tuijian" one below, so
		// they sort first and second, and the new topnum stays on the beans after sorting.
		if ("paihang".equals(o1.key)) {
			o1.topnum = Integer.MAX_VALUE;
		} else if("tuijian".equals(o1.key)){
			o1.topnum = Integer.MAX_VALUE - 1;
		}
		if ("paihang".equals(o2.key)) {
			o2.topnum = Integer.MAX_VALUE;
		}else if("tuijian".equals(o2.key)){
			o2.topnum = Integer.MAX_VALUE - 1;
		}
		return o1.topnum < o2.topnum ? 1 : (o1.topnum == o2.topnum ? 0 : -1);
	}

}
