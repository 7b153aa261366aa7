/*
 * Sorts task type beans by type in ascending order; equal types compare as 0.
 */
package com.raldazo.icartoon.model;

import java.util.Comparator;

public class ComparatorTasktypeBean implements Comparator<TaskTypeBean> {
	@Override
	public int compare(TaskTypeBean lhs, TaskTypeBean rhs) {
		if(lhs.type > rhs.type){
			return 1;
		}else if(lhs.type == rhs.type){
			return 0;
		}
		return -1;
	}
}
