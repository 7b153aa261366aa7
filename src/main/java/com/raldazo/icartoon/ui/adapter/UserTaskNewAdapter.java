/*
 * Binds task cards for one named category. Each card's status label, done icon, timer and red dot
 * follow getStatus and the card's finish_awards. After a receive result or a bottom-dialog
 * refresh, the list is replaced with the task_list of the sort_tasks entry whose name equals
 * title, so setTitle must be called first. A null title matches no entry. Progress text gets the
 * native task's execution-count progress appended, shown in red for position 1.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ReceiveTaskResultBean;
import com.raldazo.icartoon.model.TaskDataBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.other.TaskTimeShowUtilLayout;

import skin.support.utils.SkinPreference;

public class UserTaskNewAdapter extends UserTaskBaseAdapter {

    /**
     * Compared with TaskSortBean.name to choose which category's tasks this adapter shows after a
     * refresh.
     */
    private String title;

    public UserTaskNewAdapter(RecyclerView recyclerView, BaseActivity context) {
        super(recyclerView, R.layout.item_user_task_new, context, 0, R.layout.item_user_task_new_footer);
    }


    @Override
    protected void setChildView(CanHolderHelper holder, int i, TaskDataBean.TaskBean bean) {

        super.setChildView(holder, i, bean);
        //背景图
        SimpleDraweeView ivBg = holder.getView(R.id.iv_bg);
        if (SkinPreference.getInstance().isNight()) {
            ivBg.setActualImageResource(R.mipmap.icon_task_putong_bg);
        } else {
            ivBg.setActualImageResource(R.mipmap.icon_task_putong_bg);
        }

        TaskTimeShowUtilLayout timerLayout = holder.getView(R.id.task_time);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvTimeBefore = holder.getView(R.id.tv_time_before);
        // Hidden on every bind so recycled cards do not keep time text. Only status 2 hands these
        // views to the timer layout.
        tvTime.setVisibility(View.GONE);
        tvTimeBefore.setVisibility(View.GONE);

        //status
        TextView tvStatus = holder.getView(R.id.tv_status);
        ImageView ivDone = holder.getView(R.id.iv_done);
        // Restored to full opacity each bind because the not-started case dims the label to 0.5.
        tvStatus.setAlpha(1f);
        int status = getStatus(bean);
        switch (status) {
            case 0: //未完成
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(R.string.task_new_top_end_status);
                tvStatus.setBackgroundResource(R.drawable.shape_task_new_status_bg);
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                ivDone.setVisibility(View.GONE);
                break;
            case 1: //领取
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(R.string.task_new_top_end_get);
                tvStatus.setBackgroundResource(R.drawable.shape_task_new_status_get_bg);
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                ivDone.setVisibility(View.GONE);
                break;
            case 2: //领取完成
                //timerDefault
                timerLayout.setDefaultTimeShow(((BaseActivity) mContext), tvTimeBefore, tvTime, this, bean);
                tvStatus.setVisibility(View.GONE);
                ivDone.setVisibility(View.VISIBLE);
                break;
            case -1: //未开始
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(R.string.task_new_top_before_status);
                tvStatus.setBackgroundResource(R.drawable.shape_task_new_status_bg);
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                ivDone.setVisibility(View.GONE);
                tvStatus.setAlpha(0.5f);
                break;
        }

        View viewGroup = holder.getView(R.id.iv_circle);
        // The dot is shown only while some finish award has comparatorState 1.
        viewGroup.setVisibility(isShowCircle(bean)? View.VISIBLE : View.GONE);

    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void refreshResultBean(ReceiveTaskResultBean bean) {
        // A null result shows an error toast only. Otherwise the list is replaced first, then a
        // success dialog appears for nativeCode 200, or the server message for any other code.
        super.refreshResultBean(bean);

        if (bean != null) {
            TaskDataBean taskBean = bean.taskDataBean;
            if (taskBean != null && taskBean.sort_tasks != null && taskBean.sort_tasks.size() > 0) {
                for (TaskDataBean.TaskSortBean taskSortBean : taskBean.sort_tasks) {
                    // Each matching category calls setList, so with duplicate names the last one
                    // wins. Null or empty task lists are skipped, leaving the current list in
                    // place.
                    if (taskSortBean.name.equals(title) && taskSortBean.task_list !=null && taskSortBean.task_list.size() > 0) {
                        setList(taskSortBean.task_list);
                    }
                }
            }

            if (bean.nativeCode == 200){
                Utils.showReceiveTaskSuccessDialog(this.mContext, bean, null);
            }else {
                if(bean.resultBean != null){
                    PhoneHelper.getInstance().show(bean.resultBean.msg);
                }
            }
        } else {
            PhoneHelper.getInstance().show(R.string.task_new_award_error);
        }
    }


    private boolean isShowCircle(TaskDataBean.TaskBean taskBean) {
        // Returns true at the first award with comparatorState 1. A null or empty finish_awards
        // gives false.
        if (taskBean.finish_awards != null && taskBean.finish_awards.size() > 0) {
            for (TaskDataBean.ActionAwardsBean actionAwardsBean : taskBean.finish_awards) {
                if (actionAwardsBean.comparatorState == 1) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    protected void refreshBottomDialog(TaskDataBean.TaskBean bean, TaskDataBean taskBean) {
        super.refreshBottomDialog(bean, taskBean);

        // The same category matching as in refreshResultBean, but with no dialog or toast.
        if (taskBean != null && taskBean.sort_tasks != null && taskBean.sort_tasks.size() > 0) {
            for (TaskDataBean.TaskSortBean taskSortBean : taskBean.sort_tasks) {
                if (taskSortBean.name.equals(title) && taskSortBean.task_list!= null && taskSortBean.task_list.size() > 0) {
                    setList(taskSortBean.task_list);
                }
            }
        }
    }

    /**
     在描述文字后追加任务执行次数进度
     */
    @Override
    protected void refreshProgress(TextView textView, TaskDataBean.ActionAwardsBean bean,int position) {
        super.refreshProgress(textView, bean,position);
        String displayStr = bean.display;
        // Without a native task, the text is left as the parent set it.
        if(bean.nativeTaskBean != null){
            String execTimesProgress = bean.nativeTaskBean.getExcTimesProgress(position);
            // A null or empty progress string shows the plain display text. Position 1 uses the
            // red HTML string through Html.fromHtml, and other positions append plain text.
            if(execTimesProgress != null && !TextUtils.isEmpty(execTimesProgress)){
                if(position==1){
                    textView.setText(Html.fromHtml(displayStr+mContext.getString(R.string.task_exc_times_progress_red,execTimesProgress)));

                }else{
                    textView.setText(displayStr+mContext.getString(R.string.task_exc_times_progress,execTimesProgress));
                }
            }else{
                textView.setText(displayStr);
            }
        }
    }
}
