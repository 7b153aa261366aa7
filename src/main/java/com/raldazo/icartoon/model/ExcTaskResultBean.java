/*
 * Collects per-task execution results, each pairing a TaskBean with a progress code of 0, 1 or 2
 * as named by the EXC_TASK_PROGRESS constants, plus a list of TaskNewBean.
 */
package com.raldazo.icartoon.model;

import com.raldazo.icartoon.model.db.TaskNewBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class ExcTaskResultBean implements Serializable {
    public static final int EXC_TASK_PROGRESS_INTERRUPT = 0;
    public static final int EXC_TASK_PROGRESS_ING = 1;
    public static final int EXC_TASK_PROGRESS_END = 2;

    /**
     * Starts as an empty list, so callers can add without a null check.
     */
    public List<ExcTaskResult> list = new ArrayList<>();
    public List<TaskNewBean> validTriggerBeans;

    public static class ExcTaskResult {
        public TaskDataBean.TaskBean taskBean;
        public int taskExcProgress;
    }
}
