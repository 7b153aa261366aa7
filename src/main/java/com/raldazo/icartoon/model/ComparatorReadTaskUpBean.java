/*
 * Sorts reading task records by Timelength, shortest first.
 */
package com.raldazo.icartoon.model;

import com.raldazo.icartoon.model.db.TaskUpBean;

import java.util.Comparator;

public class ComparatorReadTaskUpBean implements Comparator<TaskUpBean> {

	/**
	 * 排序
	 */
	@Override
	public int compare(TaskUpBean o1, TaskUpBean o2) {
		int timelength1 = o1.Timelength;
		int timelength2 = o2.Timelength;
		// 30 sorts before 60; equal lengths give 0.
		return timelength1 < timelength2 ? -1 : timelength1 == timelength2 ? 0 : 1;
	}

}
