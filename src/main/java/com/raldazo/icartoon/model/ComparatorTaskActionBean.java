/*
 * Sorts task award actions by a key built from comparatorState and order_num, highest first, and
 * records in three flags which states it met, for callers to read after sorting.
 */
package com.raldazo.icartoon.model;

import java.util.Comparator;

public class ComparatorTaskActionBean implements Comparator<TaskDataBean.ActionAwardsBean> {

	/**
	 * Only ever set to true, so an instance reused for a second sort still carries flags from the
	 * first.
	 */
	private boolean isHasNotFinish;
	private boolean isHasFinishTriggerType;
	private boolean isHasFinishReceive;

	public boolean isHasNotFinish() {
		return isHasNotFinish;
	}

	public boolean isHasFinishTriggerType() {
		return isHasFinishTriggerType;
	}

	public boolean isHasFinishReceive() {
		return isHasFinishReceive;
	}

	@Override
	public int compare(TaskDataBean.ActionAwardsBean o1, TaskDataBean.ActionAwardsBean o2) {
		int order_num1 = o1.order_num;
		int order_num2 = o2.order_num;
		// State 0 keeps order_num, 1 becomes Integer.MAX_VALUE and sorts first, 2 becomes
		// Integer.MIN_VALUE and sorts last; any other state keeps order_num and sets no flag.
		switch (o1.comparatorState){
			case 0:
				order_num1 = o1.order_num;
				isHasNotFinish = true;
				break;
			case 1:
				order_num1 = Integer.MAX_VALUE;
				isHasFinishTriggerType = true;
				break;
			case 2:
				order_num1 = Integer.MIN_VALUE;
				isHasFinishReceive = true;
				break;
		}
		switch (o2.comparatorState){
			case 0:
				order_num2 = o2.order_num;
				isHasNotFinish = true;
				break;
			case 1:
				order_num2 = Integer.MAX_VALUE;
				isHasFinishTriggerType = true;
				break;
			case 2:
				order_num2 = Integer.MIN_VALUE;
				isHasFinishReceive = true;
				break;
		}
		// Descending: order_num 5 precedes 3, and two state 1 actions compare equal.
		return order_num1 > order_num2 ? -1 : order_num1 == order_num2 ? 0 : 1;
	}
}
