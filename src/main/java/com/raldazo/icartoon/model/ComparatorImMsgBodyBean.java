/*
 * Sorts chat messages by create_time, newest first.
 */
package com.raldazo.icartoon.model;

import com.raldazo.icartoon.model.db.ImMsgBodyBean;

import java.util.Comparator;

public class ComparatorImMsgBodyBean implements Comparator<ImMsgBodyBean> {

	@Override
	public int compare(ImMsgBodyBean o1, ImMsgBodyBean o2) {
		long upTime1 = o1.create_time;
		long upTime2 = o2.create_time;
		// A later time returns -1, so 300 sorts before 200; equal times give 0.
		return upTime1 > upTime2 ? -1 : (upTime1 == upTime2 ? 0 : 1);
	}

}
