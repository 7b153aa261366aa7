/*
 * Sorts contacts newest first by create_time, but puts a contact whose contactsId is 0 at the top.
 */
package com.raldazo.icartoon.model;

import com.raldazo.icartoon.ui.im.model.ImMsgContactsBean;

import java.util.Comparator;

public class ComparatorImMsgContactsBean implements Comparator<ImMsgContactsBean> {

	/**
	 * 时间排序
	 */
	@Override
	public int compare(ImMsgContactsBean o1, ImMsgContactsBean o2) {
		long upTime1 = o1.create_time;
		long upTime2 = o2.create_time;
		// o1 is checked first, so when both ids are 0 the result is -1 whichever comes first.
		if (o1.contactsId == 0) {
			return -1;
		}
		if (o2.contactsId == 0) {
			return 1;
		}
		return upTime1 > upTime2 ? -1 : (upTime1 == upTime2 ? 0 : 1);
	}

}
