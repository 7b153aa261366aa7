/*
 * Shows one task's steps as a header plus rows, and lets a step be claimed. setChildView works out
 * each step's status from its local task record at the current time. From that status it picks the
 * icon, the button text, whether the button is enabled and what a tap does. receive sends accounts
 * that are missing or of device type to login. Otherwise it shows progress, asks UserTaskNewHelper
 * to claim, then on the UI thread reports to the outer listener and branches on the result's
 * native code. The owner sets the sheet and both listeners before binding; each may be null.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ReceiveTaskResultBean;
import com.raldazo.icartoon.model.TaskDataBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.TaskNewBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.task.DownLoadExcTaskData;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.UserTaskBottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of one task in the task sheet: the header is the task's description, each row a step
 * (icon by state, text, its awards) with a button to go and do it, to receive its award, or the
 * received mark. Receiving works as in UserTaskBottomAwardsAdapter: the outer listener hears every
 * result, the sheet's listener the task to show again.
 */
public class DialogUserTaskBottomAdapter extends CanRVHeaderFooterAdapter<TaskDataBean.ActionAwardsBean, TaskDataBean.TaskBean, Object> {
    /**
     * The sheet holding this list. It is dismissed before opening a step's page or the login page,
     * and on result 202.
     */
    private UserTaskBottomDialog userTaskBottomDialog;
    /**
     * The sheet's listener. It gets the task to redraw after a 200 or 201 result, always with null
     * as the second argument.
     */
    private DownLoadExcTaskData.OnReceiveSuccessListener mOnReceiveSuccessListener;
    /**
     * The outer listener. It hears every non-null result before the code is checked, and whether
     * it is set is also passed to the claim call.
     */
    private DownLoadExcTaskData.OnReceiveSuccessListener outRSListener;

    public DialogUserTaskBottomAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_dialog_user_task_bottom, R.layout.view_dialog_user_task_bottom_header, 0);
    }

    public void setUserTaskBottomDialog(UserTaskBottomDialog dialog) {
        userTaskBottomDialog = dialog;
    }

    public void setOnReceiveSuccessListener(DownLoadExcTaskData.OnReceiveSuccessListener listener) {
        mOnReceiveSuccessListener = listener;
    }

    public void setOutReceiveSuccessListener(DownLoadExcTaskData.OnReceiveSuccessListener listener) {
        outRSListener = listener;
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, TaskDataBean.TaskBean task) {
        helper.setText(R.id.tv_desc, task.desc);
        helper.setVisibility(R.id.tv_desc, TextUtils.isEmpty(task.desc) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, Object footer) {
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, final TaskDataBean.ActionAwardsBean bean) {
        // A step with no local record counts as status 0, so it shows the go-finish text and opens
        // its url on tap.
        final int status = bean.nativeTaskBean == null ? 0 : bean.nativeTaskBean.getTaskStatus(System.currentTimeMillis());
        SimpleDraweeView icon = helper.getView(R.id.sdv_awards);
        // The icon variant follows the status: 1 uses icon_2, 2 uses icon_3, and anything else
        // uses icon_1, each prefixed with the task icon domain. A missing icon object loads null.
        Utils.setDraweeImage(icon, bean.icon == null ? null : Constants.TASK_ICON_DOMAIN + (status == 1 ? bean.icon.icon_2 : status == 2 ? bean.icon.icon_3 : bean.icon.icon_1));
        helper.setText(R.id.tv_title, bean.display);
        StringBuilder awards = new StringBuilder();
        if (bean.award_list != null) {
            // Builds text such as "Coins+10 Exp+5 ", then trims the trailing space. A null award
            // list leaves the line empty.
            for (TaskDataBean.AwardBean award : bean.award_list) awards.append(award.award_name).append('+').append(award.amount).append(' ');
        }
        helper.setText(R.id.tv_desc, awards.toString().trim());
        helper.setText(R.id.tv_status, status == 1 ? R.string.task_receive_award : status == 2 ? R.string.task_new_award_received : R.string.task_goto_finish);
        // Status 2 and status -1 disable the button. Statuses 0 and 1 remain tappable.
        helper.getView(R.id.tv_status).setEnabled(status != 2 && status != -1);
        helper.getView(R.id.tv_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                if (status == 1) {
                    receive(bean);
                } else if (status == 0) {
                    if (userTaskBottomDialog != null) userTaskBottomDialog.dismiss();
                    if (!TextUtils.isEmpty(bean.url)) WebActivity.startActivity(mContext, v, bean.url);
                }
            }
        });
    }

    private void receive(final TaskDataBean.ActionAwardsBean bean) {
        UserBean userBean = App.getInstance().getUserBean();
        // With no user or a device-type account nothing is claimed. The sheet closes and the login
        // page opens with request code 101.
        if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
            if (userTaskBottomDialog != null) userTaskBottomDialog.dismiss();
            Utils.startActivityForResult(null, mContext, new Intent(mContext, LoginAccountUpActivity.class), 101);
            return;
        }
        // The adapter must live in a BaseActivity, because its progress dialog is shown and
        // cancelled through this cast.
        final BaseActivity activity = (BaseActivity) mContext;
        activity.showProgressDialog(mContext.getString(R.string.task_new_award_ing));
        UserTaskNewHelper.getInstance().receiveTaskPosPupup(new DownLoadExcTaskData.OnReceiveTaskListener() {
            @Override
            public void onReceiveTaskCallBack(final ReceiveTaskResultBean result) {
                // A finishing activity is skipped entirely. Otherwise the UI work is posted to the
                // UI thread.
                if (activity.isFinishing()) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.cancelProgressDialog();
                        // A null result only hides the progress dialog; no listener hears of it.
                        if (result == null) return;
                        if (outRSListener != null) outRSListener.onReceiveSuccess(result.taskBean, result.taskDataBean);
                        // Code 200 shows the success dialog with this step's local record. The
                        // task it returns goes to the sheet's listener, and the method returns
                        // before any message toast.
                        if (result.nativeCode == 200) {
                            List<TaskNewBean> list = new ArrayList<>();
                            list.add(bean.nativeTaskBean);
                            TaskDataBean.TaskBean task = Utils.showReceiveTaskSuccessDialog(mContext, result, list);
                            if (mOnReceiveSuccessListener != null) mOnReceiveSuccessListener.onReceiveSuccess(task, null);
                            return;
                        }
                        // Code 201 passes the result's task to the sheet's listener, and 202
                        // closes the sheet. After either, or any other code, the server message is
                        // shown if present.
                        if (result.nativeCode == 201 && mOnReceiveSuccessListener != null) {
                            mOnReceiveSuccessListener.onReceiveSuccess(result.taskBean, null);
                        } else if (result.nativeCode == 202 && userTaskBottomDialog != null) {
                            userTaskBottomDialog.dismiss();
                        }
                        if (result.resultBean != null) PhoneHelper.getInstance().show(result.resultBean.msg);
                    }
                });
            }
        }, bean.nativeTaskBean.task_id, bean.nativeTaskBean, outRSListener != null);
    }
}
