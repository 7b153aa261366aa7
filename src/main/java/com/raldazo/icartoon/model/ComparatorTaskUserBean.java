/*
 * Ranks user tasks into four groups, highest first. Flag 1 without Rprize scores 3, flag other
 * than 1 with Tlevel at or below the user level scores 2, flag 1 with Rprize scores 1, and Tlevel
 * above the user level scores -1. Tasks within one group compare as equal.
 */
package com.raldazo.icartoon.model;

import com.raldazo.icartoon.model.db.TaskUserBean;

import java.util.Comparator;

public class ComparatorTaskUserBean implements Comparator<TaskUserBean> {

    private int userL;

    public ComparatorTaskUserBean(int userL) {
        this.userL = userL;
    }

    @Override
    public int compare(TaskUserBean lhs, TaskUserBean rhs) {
        int lhsType;
        if (lhs.flag == 1) {
            if (lhs.Rprize) {
                lhsType = 1;
            } else {
                lhsType = 3;
            }
        } else {
            // Example: with userL 5, a Tlevel 6 task scores -1 and sorts last.
            if (lhs.Tlevel > userL) {
                lhsType = -1;
            } else {
                lhsType =  2;
            }
        }
        int rhsType;
        if (rhs.flag == 1) {
            if (rhs.Rprize) {
                rhsType = 1;
            } else {
                rhsType = 3;
            }
        } else {
            if (rhs.Tlevel > userL) {
                rhsType = -1;
            } else {
                rhsType = 2;
            }
        }
        if (lhsType > rhsType) {
            return -1;
        } else if (lhsType == rhsType) {
            return 0;
        }
        return 1;
    }
}
