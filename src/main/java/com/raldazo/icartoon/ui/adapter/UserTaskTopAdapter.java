/*
 * Binds the rows of the time-limited task header list. Each row gets the base adapter's common
 * binding, a countdown text handled by TaskTimeShowUtilLayout, and either a status badge or a done
 * icon, chosen from getStatus. After a reward claim or a bottom-dialog refresh, the list is
 * reloaded from limit_tasks. When the hosting UserTaskNewActivity reports it is closed and more
 * than two tasks exist, only the first two are kept. The row at position 0 is stored in firstView
 * and handed to the guide listener each time it is bound, so the listener must be set before
 * binding to receive it.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ReceiveTaskResultBean;
import com.raldazo.icartoon.model.TaskDataBean;
import com.raldazo.icartoon.ui.task.UserTaskNewActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.TaskTimeShowUtilLayout;

/**
 * 任务列表头部适配器
 */
public class UserTaskTopAdapter extends UserTaskBaseAdapter {

    /**
     * Convert view of the most recently bound position-0 row. It is null until that row is bound
     * and is replaced whenever a row is rebound into position 0.
     */
    private View firstView;
    /**
     * Optional. When null, the first row is still stored but no guide is shown.
     */
    private UserTaskNewActivity.OnShowGuideListener onShowGuideListener;

    /**
     * Uses the item_user_task_top row layout; the two trailing zeros are passed through to the
     * base adapter unchanged.
     */
    public UserTaskTopAdapter(RecyclerView recyclerView, BaseActivity baseActivity) {
        super(recyclerView, R.layout.item_user_task_top, baseActivity, 0, 0);

    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, TaskDataBean.TaskBean beanChild) {
        super.setChildView(helper, position, beanChild);
        // Runs on every bind of position 0, not only the first, so the listener can fire several
        // times, for example after each setList.
        if (position == 0) {
            firstView = helper.getConvertView();
            if (onShowGuideListener != null) {
                onShowGuideListener.onShowGuide(firstView);
            }
        }

        TaskTimeShowUtilLayout taskTimeShowUtilLayout = helper.getView(R.id.task_time);
        TextView viewTimeBefor = helper.getView(R.id.tv_time_before);
        TextView viewTime = helper.getView(R.id.tv_time);

        // The time layout fills both text views for this task and receives this adapter. mContext
        // is cast to BaseActivity, so the adapter must be hosted in one.
        taskTimeShowUtilLayout.setLimitTimeShow((BaseActivity) mContext, viewTimeBefor, viewTime, this, beanChild);

        TextView viewStatus = helper.getView(R.id.tv_status);

        final ImageView viewDone = helper.getView(R.id.iv_done);
        // Status codes -1, 0 and 1 show the text badge and hide the done icon; 2 swaps them. Any
        // other value leaves both views as the recycled row had them.
        switch (getStatus(beanChild)) {
            case -1:
                //展示时间
                viewStatus.setVisibility(View.VISIBLE);
                viewStatus.setText(R.string.task_new_top_before_status);
                viewStatus.setBackgroundResource(R.drawable.shape_task_new_top_status_bg);
                viewStatus.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                //隐藏已完成
                viewDone.setVisibility(View.GONE);
                // -1 has the same look as 0 but at half opacity. The other cases must reset alpha
                // to 1 because rows are recycled.
                viewStatus.setAlpha(0.5f);

                break;
            case 0:
                //展示未完成
                viewStatus.setVisibility(View.VISIBLE);
                viewStatus.setText(R.string.task_new_top_end_status);
                viewStatus.setBackgroundResource(R.drawable.shape_task_new_top_status_bg);
                viewStatus.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                //隐藏已完成
                viewDone.setVisibility(View.GONE);
                viewStatus.setAlpha(1f);

                break;
            case 1:
                //展示领取
                viewStatus.setVisibility(View.VISIBLE);
                viewStatus.setText(R.string.task_new_top_end_get);
                viewStatus.setBackgroundResource(R.drawable.shape_task_new_top_status_get_bg);
                viewStatus.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                //隐藏已完成
                viewDone.setVisibility(View.GONE);
                viewStatus.setAlpha(1f);

                break;
            // Only the done icon is shown. The badge keeps its old text and alpha but stays
            // hidden.
            case 2:
                viewStatus.setVisibility(View.GONE);
                viewDone.setVisibility(View.VISIBLE);
                break;
        }


    }

    /**
     * Handles a reward-claim result after the base class has processed it. A null result shows a
     * generic error toast. Otherwise the list is refreshed first, then either the success dialog
     * (nativeCode 200) or the server message is shown.
     */
    @Override
    protected void refreshResultBean(ReceiveTaskResultBean resultBean) {
        super.refreshResultBean(resultBean);
        if (resultBean != null) {

            TaskDataBean beanData = resultBean.taskDataBean;
            if (beanData != null && beanData.limit_tasks != null && beanData.limit_tasks.size() > 0) {
                try {
                    // If activity is not a UserTaskNewActivity, the cast throws, the exception is
                    // caught and printed, and the list stays as it was.
                    boolean close = ((UserTaskNewActivity) activity).isClosed();
                    //已经收起
                    if (beanData.limit_tasks.size() > 2 && close) {
                        // subList is a view of the first two tasks. For example, five tasks while
                        // closed shows tasks 0 and 1; two tasks, or an open state, shows them all.
                        setList(beanData.limit_tasks.subList(0, 2));
                    } else {
                        setList(beanData.limit_tasks);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (resultBean.nativeCode  == 200) {
                Utils.showReceiveTaskSuccessDialog(mContext, resultBean, null);
            } else {
                // When the code is not 200 and there is no nested result, nothing is shown to the
                // user.
                if (resultBean.resultBean != null) {
                    PhoneHelper.getInstance().show(resultBean.resultBean.msg);
                }

            }

        } else {
            PhoneHelper.getInstance().show(R.string.task_new_award_error);
        }
    }

    /**
     * Repeats the list reload from refreshResultBean after the base class refreshes the bottom
     * dialog, so the visible rows follow the new data and the closed state. No message is shown
     * here.
     */
    @Override
    protected void refreshBottomDialog(TaskDataBean.TaskBean beanCurrent, TaskDataBean beanData) {
        super.refreshBottomDialog(beanCurrent, beanData);
        if (beanData != null && beanData.limit_tasks != null && beanData.limit_tasks.size() > 0) {
            try {
                boolean close = ((UserTaskNewActivity) activity).isClosed();
                //已经收起
                if (beanData.limit_tasks.size() > 2 && close) {
                    setList(beanData.limit_tasks.subList(0, 2));
                } else {
                    setList(beanData.limit_tasks);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Appends a times-progress suffix to the award's display text. tvState is rewritten only when
     * nativeTaskBean is present; otherwise it keeps whatever the base class set.
     */
    @Override
    protected void refreshProgress(TextView tvState, TaskDataBean.ActionAwardsBean bean, int progressActionTimes) {
        super.refreshProgress(tvState, bean, progressActionTimes);
        String txt = bean.display;
        if (bean.nativeTaskBean!= null) {
            String exc = bean.nativeTaskBean.getExcTimesProgress(progressActionTimes);
            // A null or empty progress string leaves the plain display text with no suffix.
            if (exc != null && !TextUtils.isEmpty(exc)) {
                txt = txt + mContext.getString(R.string.task_exc_times_progress, exc);
            }
            tvState.setText(txt);
        }
    }

    /**
     * Null until row 0 has been bound at least once.
     */
    public View getFirstView() {
        return firstView;
    }

    /**
     * Takes effect from the next bind of row 0. Setting it does not call the listener for a row
     * that is already bound.
     */
    public void setOnShowGuideListener(UserTaskNewActivity.OnShowGuideListener onShowGuideListener) {
        this.onShowGuideListener = onShowGuideListener;
    }
}
