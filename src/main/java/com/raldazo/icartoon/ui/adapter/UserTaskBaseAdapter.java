/*
 * Renders the user's task list, with each row driven by the first action award of its task:
 * progress text, a horizontal strip of rewards and a status button. The status from getStatus is
 * taken once per bind and decides what the button does: start the task, receive its reward once
 * the user has a non-device account, or show a not-started notice. Tapping the row opens a bottom
 * dialog for the task. Both receive paths pass the server's new TaskDataBean to the host
 * UserTaskNewActivity to reload the page.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.ReceiveTaskResultBean;
import com.raldazo.icartoon.model.TaskDataBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.TaskNewBean;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.task.DownLoadExcTaskData;
import com.raldazo.icartoon.ui.task.UserTaskNewActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.UserTaskBottomDialog;

import java.util.ArrayList;
import java.util.List;

public class UserTaskBaseAdapter extends CanRVHeaderFooterAdapter<TaskDataBean.TaskBean, Object, Object> {

    /**
     * Host screen used to show and cancel the progress dialog and to post callback work onto the
     * UI thread; page reloads cast it to UserTaskNewActivity.
     */
    protected BaseActivity activity;

    public UserTaskBaseAdapter(RecyclerView recyclerView, int layout, BaseActivity activity, int headerLayout, int footerLayout) {
        super(recyclerView, layout, headerLayout, footerLayout);
        this.activity = activity;
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int i, final TaskDataBean.TaskBean bean) {
        helper.setText(R.id.tv_name, bean.name);
        // Taken once here and captured by the click listener, so a tap acts on the status at bind
        // time until the row is bound again.
        final int status = getStatus(bean);

        // A task without action awards gets only its name here; click listeners, description and
        // rewards left from a recycled row are cleared.
        if (bean.action_awards == null || bean.action_awards.size() <= 0) {
            helper.getView(R.id.tv_status).setOnClickListener(null);
            helper.getConvertView().setOnClickListener(null);
            helper.setText(R.id.tv_desc, "");
            ((RecyclerView) helper.getView(R.id.recycler)).setAdapter(null);
            return;
        }
        // Only the first action award drives the row; any later ones are ignored.
        final TaskDataBean.ActionAwardsBean awardsBean = bean.action_awards.get(0);
        refreshProgress(helper.getTextView(R.id.tv_desc), awardsBean, status);


        if (awardsBean.award_list != null && awardsBean.award_list.size() > 0) {
            // A new horizontal layout manager and award adapter are made on every bind, so a
            // reused row never keeps another task's rewards.
            RecyclerView recyclerView = helper.getView(R.id.recycler);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManagerFix(mContext, LinearLayoutManager.HORIZONTAL, false));
            UserTaskNewAwardAdapter adapter = new UserTaskNewAwardAdapter(recyclerView);
            recyclerView.setAdapter(adapter);
            adapter.setList(awardsBean.award_list);
        } else {
            ((RecyclerView) helper.getView(R.id.recycler)).setAdapter(null);
        }

        TextView tvStatus = helper.getView(R.id.tv_status);
        tvStatus.setAlpha(1f);
        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (status) {
                    case 0://开始
                        // Status 0 is also what getStatus returns when the first action award has
                        // no nativeTaskBean, so this path does not read it.
                        UserTaskNewHelper.getInstance().executeTask((BaseActivity) mContext, awardsBean.trigger_type, awardsBean.target_limit, true, awardsBean);
                        UMengHelper.getInstance().onEventTaskClick(mContext.getString(R.string.task_goto_finish), bean.id + "_" + awardsBean.id, v);
                        break;
                    // With the base getStatus, status 1 can only come from
                    // nativeTaskBean.getTaskStatus, so nativeTaskBean is non-null where this
                    // branch reads its task_id.
                    case 1://领取
                        Utils.noMultiClick(v);

                        UserBean userBean = App.getInstance().getUserBean();
                        // A missing user, or one whose type is device (case ignored), is sent to
                        // the account login screen instead, before any progress dialog appears.
                        if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                            Utils.startActivityForResult(null, mContext, new Intent(mContext, LoginAccountUpActivity.class), 101);
                            return;
                        }
                        activity.showProgressDialog("");
                        UserTaskNewHelper.getInstance().receiveTaskPosActivity(new DownLoadExcTaskData.OnReceiveTaskListener() {
                            @Override
                            public void onReceiveTaskCallBack(final ReceiveTaskResultBean resultBean) {
                                // The answer may arrive after the screen is finishing; then
                                // nothing is touched, not even the progress dialog.
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.cancelProgressDialog();
                                        // Code 200 shows the success dialog for this one task;
                                        // otherwise the server message is shown if there is one,
                                        // and a null result shows nothing.
                                        if (resultBean != null && resultBean.nativeCode == 200) {//领取成功
                                            List<TaskNewBean> list = new ArrayList<>();
                                            list.add(awardsBean.nativeTaskBean);
                                            Utils.showReceiveTaskSuccessDialog(mContext, resultBean, list);
                                        } else if (resultBean != null && resultBean.resultBean != null) {
                                            PhoneHelper.getInstance().show(resultBean.resultBean.msg);
                                        }
                                        // Any non-null result reloads the page, success or not; if
                                        // the host is not a UserTaskNewActivity, the cast fails
                                        // and is caught and logged, and the page stays as it is.
                                        try {
                                            if (resultBean != null) {
                                                ((UserTaskNewActivity) activity).refreshAllData(resultBean.taskDataBean);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }
                        }, awardsBean.nativeTaskBean.task_id, awardsBean.nativeTaskBean);
                        // The analytics key joins the task id and the award id; for example, task
                        // 12 with award 3 gives "12_3".
                        UMengHelper.getInstance().onEventTaskClick(mContext.getString(R.string.task_receive_award), bean.id + "_" + awardsBean.id, v);
                        break;
                    case -1://未开始
                        String msg = mContext.getString(R.string.master) + mContext.getString(R.string.task_new_top_not_start);
                        PhoneHelper.getInstance().show(msg);

                        break;
                }
            }
        });
        // A reward received in the bottom dialog reloads the page with the TaskDataBean it passes
        // back, posted to the UI thread.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UMengHelper.getInstance().onEventTaskClick(">", bean.id + "_" + awardsBean.id, v);
                UserTaskBottomDialog dialog = new UserTaskBottomDialog((BaseActivity) mContext);
                dialog.setTaskBean(bean);
                dialog.setOutReceiveSuccessListener(new DownLoadExcTaskData.OnReceiveSuccessListener() {
                    @Override
                    public void onReceiveSuccess(TaskDataBean.TaskBean taskBean, final TaskDataBean taskDataBean) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ((UserTaskNewActivity) activity).refreshAllData(taskDataBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
                dialog.showManager();
            }
        });
    }

    /**
     * Returns 0 when the task has no action awards or the first one has no nativeTaskBean;
     * otherwise it returns the native bean's status at the current time, so the same task can
     * change status between binds.
     */
    protected int getStatus(TaskDataBean.TaskBean bean) {
        int status = 0;
        if (bean.action_awards != null && bean.action_awards.size() > 0 && bean.action_awards.get(0).nativeTaskBean != null) {
            TaskNewBean taskBean = bean.action_awards.get(0).nativeTaskBean;
            status = taskBean.getTaskStatus(System.currentTimeMillis());
        }
        return status;
    }

    /**
     * This hook and the two below do nothing here; they are protected and non-final, so a subclass
     * can override them, and setChildView calls refreshProgress to fill the description.
     */
    protected void refreshBottomDialog(TaskDataBean.TaskBean bean, TaskDataBean taskDataBean) {

    }

    protected void refreshProgress(TextView tvDesc, TaskDataBean.ActionAwardsBean actionAwardsBean, int status) {

    }

    protected void refreshResultBean(ReceiveTaskResultBean resultBean) {

    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int i, Object o) {

    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int i, Object o) {

    }
}
