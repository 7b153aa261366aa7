/*
 * Orders task beans by order_num, highest first. Any task with isHasFinishTriggerType is raised to
 * Integer.MAX_VALUE and goes to the front. A task that is received, has nothing unfinished and no
 * trigger type drops to Integer.MIN_VALUE and goes to the end.
 */
package com.raldazo.icartoon.model;

import java.util.Comparator;

public class ComparatorTaskBean implements Comparator<TaskDataBean.TaskBean> {


    @Override
    public int compare(TaskDataBean.TaskBean lhs, TaskDataBean.TaskBean rhs) {

        int lhsType = lhs.order_num;
        int rhsType = rhs.order_num;
        // Example: order_num 2 with a trigger type sorts before order_num 9 without one; two
        // trigger tasks compare as 0.
        if(lhs.isHasFinishTriggerType){
            lhsType = Integer.MAX_VALUE;
        }else if(!lhs.isHasFinishTriggerType && lhs.isHasFinishReceive && !lhs.isHasNotFinish){
            lhsType = Integer.MIN_VALUE;
        }
        if(rhs.isHasFinishTriggerType){
            rhsType = Integer.MAX_VALUE;
        }else if(!rhs.isHasFinishTriggerType && rhs.isHasFinishReceive && !rhs.isHasNotFinish){
            rhsType = Integer.MIN_VALUE;
        }
        if (lhsType > rhsType) {
            return -1;
        } else if (lhsType == rhsType) {
            return 0;
        }
        return 1;
    }
}
