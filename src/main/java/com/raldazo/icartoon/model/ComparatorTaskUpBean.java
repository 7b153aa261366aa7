/*
 * Sorts TaskUpBean entries by the status each reports for one user level and time, highest status
 * first, with Id as the tie-break. Level and time are captured once, so every comparison in one
 * sort uses the same snapshot.
 */
package com.raldazo.icartoon.model;

import com.raldazo.icartoon.model.db.TaskUpBean;
import com.raldazo.icartoon.ui.adapter.UserTaskUpAdapter;
import com.raldazo.icartoon.ui.task.UserTaskHelper;

import java.util.Comparator;


public class ComparatorTaskUpBean implements Comparator<TaskUpBean> {

    private int userL;
    private long curTime;

    /**
     * Reads level and time only here; later changes in the adapter are not seen by an existing
     * comparator.
     */
    public ComparatorTaskUpBean(UserTaskUpAdapter adapter) {
        userL = adapter.getUserLevel();
        curTime = adapter.getCurtime();
    }

    @Override
    public int compare(TaskUpBean o1, TaskUpBean o2) {
        int status1 = o1.getTaskStatus(curTime, userL);
        int status2 = o2.getTaskStatus(curTime, userL);

        // operation 25 in status 3 is treated as status 2 while the zero task cannot be executed
        if(o1.Opreate == 25 && status1 == 3 && !UserTaskHelper.getInstance().isCanExecuteZeroTaskUp()){
            status1 = 2;
        }
        if(o2.Opreate == 25 && status2 == 3 && !UserTaskHelper.getInstance().isCanExecuteZeroTaskUp()){
            status2 = 2;
        }
        // Example: status 3 before status 2, and a rewritten operation 25 ranks with status 2.
        if (status1 > status2) {
            return -1;
        } else if (status1 == status2) {
            // When statuses tie, tasks are ordered by Id whatever their Type.
            if(o2.Id < o1.Id){
                return 1;
            }else {
                if(o2.Id == o1.Id){
                    return 0;
                }
                return -1;
            }
        }
        return 1;
    }
}
