/*
 * Sorts task sort beans by order_num in descending order, so 7 comes before 3; equal values
 * compare as 0.
 */
package com.raldazo.icartoon.model;

import java.util.Comparator;

public class ComparatorTaskSortBean implements Comparator<TaskDataBean.TaskSortBean> {
    public ComparatorTaskSortBean() {
    }

    @Override
    public int compare(TaskDataBean.TaskSortBean lhs, TaskDataBean.TaskSortBean rhs) {

        int lhsType = lhs.order_num;
        int rhsType = rhs.order_num;
        if (lhsType > rhsType) {
            return -1;
        } else if (lhsType == rhsType) {
            return 0;
        }
        return 1;
    }
}
