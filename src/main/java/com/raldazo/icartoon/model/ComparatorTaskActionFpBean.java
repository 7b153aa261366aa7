/*
 * Sorts task award actions by order_num alone, highest first, with no state handling or flags.
 */
package com.raldazo.icartoon.model;

import java.util.Comparator;

public class ComparatorTaskActionFpBean implements Comparator<TaskDataBean.ActionAwardsBean> {

	@Override
	public int compare(TaskDataBean.ActionAwardsBean o1, TaskDataBean.ActionAwardsBean o2) {
		int order_num1 = o1.order_num;
		int order_num2 = o2.order_num;
		// Returns -1 when o1 is larger, so 7 precedes 4.
		return order_num1 > order_num2 ? -1 : order_num1 == order_num2 ? 0 : 1;
	}
}
