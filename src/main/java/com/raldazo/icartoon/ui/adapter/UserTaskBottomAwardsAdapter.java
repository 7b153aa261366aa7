/*
 * Lays out and binds a horizontal row of task award milestones inside a bottom dialog. Position 0
 * is a progress badge comparing progressAdd with the last item's min_value, and every later
 * position is an award icon whose size, image and click action follow its native task's status.
 * setList must run before binding, because it computes progressWidth, which every cell width
 * depends on. Clicking a claimable award first checks for a real account, then asks
 * UserTaskNewHelper to receive the task. The result is handled on the UI thread and, depending on
 * nativeCode, goes to the two listeners, the bottom dialog and toasts.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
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
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.task.DownLoadExcTaskData;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.dialog.UserTaskAwardPreviewDialog;
import com.raldazo.icartoon.view.dialog.UserTaskBottomDialog;

import java.util.ArrayList;
import java.util.List;

public class UserTaskBottomAwardsAdapter extends CanRVAdapter<TaskDataBean.ActionAwardsBean> {

    /**
     * Half the width of a middle cell, in pixels, set in setList. End cells are this plus 25dp and
     * middle cells are twice it, so adjacent halves meet at each milestone.
     */
    private int progressWidth;
    /**
     * The count shown in the first cell. It is read only while position 0 is bound, so a new value
     * appears only after that item is rebound.
     */
    private int progressAdd = 0;
    /**
     * Icon side length in pixels: 32dp by default, and 50dp (sdvAwardsWidth2) only for a claimable
     * award (status 1).
     */
    private final int sdvAwardsWidth1 = PhoneHelper.getInstance().dp2Px(32);
    private final int sdvAwardsWidth2 = PhoneHelper.getInstance().dp2Px(50);
    private UserTaskBottomDialog userTaskBottomDialog;//底部的dialog
    /**
     * The external listener gets every non-null receive result, whatever its nativeCode. Whether
     * it is set also becomes the last argument of receiveTaskPosPupup.
     */
    private DownLoadExcTaskData.OnReceiveSuccessListener outRSListener;
    public UserTaskBottomAwardsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_user_task_bottom_awards);
    }

    public void setUserTaskBottomDialog(UserTaskBottomDialog userTaskBottomDialog) {
        this.userTaskBottomDialog = userTaskBottomDialog;
    }

    /**
     设置了领取任务 成功后可以对外部进行界面刷新的listener
     */
    public void setOutReceiveSuccessListener(DownLoadExcTaskData.OnReceiveSuccessListener listener){
        outRSListener = listener;
    }

    @Override
    protected void setView(CanHolderHelper holder, final int position, final TaskDataBean.ActionAwardsBean bean) {


        View rlRoot = holder.getView(R.id.rl_root);
        ViewGroup.LayoutParams layoutParamsRoot = rlRoot.getLayoutParams();
        View rvImage = holder.getView(R.id.rl_image);
        RelativeLayout.LayoutParams layoutParamsImage = (RelativeLayout.LayoutParams) rvImage.getLayoutParams();


        TextView tvTip = holder.getView(R.id.tv_tip);
        // addRule with 0 removes a rule. All three alignments are cleared first because holders
        // are recycled: a view reused from position 0 would otherwise keep ALIGN_PARENT_LEFT
        // together with CENTER_HORIZONTAL.
        layoutParamsImage.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        layoutParamsImage.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        layoutParamsImage.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        // The first cell left-aligns its image and the last right-aligns it, so the row's ends sit
        // at the cell edges. Middle cells centre the image over their doubled width.
        if (position == 0) {
            layoutParamsRoot.width = progressWidth + PhoneHelper.getInstance().dp2Px(25);
            layoutParamsImage.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tvTip.setPadding(0, PhoneHelper.getInstance().dp2Px(45), 0, 0);
        } else if (position == getList().size() - 1) {
            layoutParamsRoot.width = progressWidth + PhoneHelper.getInstance().dp2Px(25);
            layoutParamsImage.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tvTip.setPadding(0, PhoneHelper.getInstance().dp2Px(40), 0, 0);
        } else {
            layoutParamsRoot.width = progressWidth + progressWidth;
            layoutParamsImage.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvTip.setPadding(0, PhoneHelper.getInstance().dp2Px(40), 0, 0);
        }

        if (position == 0) {
            holder.setVisibility(R.id.iv_progress_bg,View.VISIBLE);
            holder.setVisibility(R.id.tv_progress,View.VISIBLE);
            holder.setVisibility(R.id.sdv_awards,View.GONE);
            ImageView ivProgressBg = holder.getView(R.id.iv_progress_bg);

            // The percentage of progressAdd against the last milestone's min_value. For example,
            // 30 of 120 gives 25, which selects image b. Float division by a zero min_value gives
            // Infinity (cast to Integer.MAX_VALUE, image e) or, for 0/0, NaN (cast to 0, image a).
            int progress = (int) ((float) progressAdd / getList().get(getList().size() - 1).min_value * 100F);
            holder.setText(R.id.tv_progress,String.valueOf(progressAdd));
            // Bands: at most 0 gives a, 1 to 30 gives b, 31 to 70 gives c, 71 to 99 gives d, and
            // 100 or more gives e.
            if (progress <= 0)
                ivProgressBg.setImageResource(R.mipmap.icon_task_wancheng_a);
            else if (progress > 0 && progress <= 30)
                ivProgressBg.setImageResource(R.mipmap.icon_task_wancheng_b);
            else if (progress > 30 && progress <= 70)
                ivProgressBg.setImageResource(R.mipmap.icon_task_wancheng_c);
            else if (progress > 70 && progress <= 99)
                ivProgressBg.setImageResource(R.mipmap.icon_task_wancheng_d);
            else
                ivProgressBg.setImageResource(R.mipmap.icon_task_wancheng_e);

            holder.setText(R.id.tv_tip,mContext.getString(R.string.task_finish_progress));
            holder.setVisibility(R.id.iv_status,View.GONE);
            holder.setVisibility(R.id.tv_tip,View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iv_progress_bg,View.GONE);
            holder.setVisibility(R.id.tv_progress,View.GONE);
            holder.setVisibility(R.id.sdv_awards,View.VISIBLE);
            // Without a native task the status stays 0. The cell then draws like an unclaimable
            // award and a click opens the preview dialog.
            int status = 0;
            if(bean.nativeTaskBean != null){
                // The status is evaluated against the current time at bind. The values handled
                // here are -1 and 0 (preview only), 1 (claimable) and 2 (received).
                status = bean.nativeTaskBean.getTaskStatus(System.currentTimeMillis());
            }
            SimpleDraweeView sdvAwards = holder.getView(R.id.sdv_awards);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sdvAwards.getLayoutParams();
            holder.setText(R.id.tv_tip,String.valueOf(bean.min_value));
            // A received award swaps its min_value label for the iv_status marker.
            if (status == 2) {
                holder.setVisibility(R.id.iv_status,View.VISIBLE);
                holder.setVisibility(R.id.tv_tip,View.GONE);
            } else {
                holder.setVisibility(R.id.iv_status,View.GONE);
                holder.setVisibility(R.id.tv_tip,View.VISIBLE);
            }
                // Reset to the small size on every bind so that a recycled view from a claimable
                // cell does not keep the 50dp size.
                layoutParams.width = sdvAwardsWidth1;
                layoutParams.height = sdvAwardsWidth1;
            // icon_2 is the claimable image, shown enlarged, icon_3 the received one and icon_1
            // every other status. A null icon clears the image.
            if (bean.icon != null) {
                if (status == 1) {
                    layoutParams.width = sdvAwardsWidth2;
                    layoutParams.height = sdvAwardsWidth2;
                    Utils.setDraweeImage(sdvAwards, Constants.TASK_ICON_DOMAIN + bean.icon.icon_2);
                } else if (status == 2) {
                    Utils.setDraweeImage(sdvAwards, Constants.TASK_ICON_DOMAIN + bean.icon.icon_3);
                } else {
                    Utils.setDraweeImage(sdvAwards, Constants.TASK_ICON_DOMAIN + bean.icon.icon_1);
                }
            } else {
                Utils.setDraweeImage(sdvAwards, null);
            }

            // Needed so the width and height changes to the layout params take effect on this
            // pass.
            sdvAwards.requestLayout();

            // The anonymous listener below can capture only an effectively final local, and status
            // is reassigned above.
            final  int statusFinal = status;
            sdvAwards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (statusFinal) {
                        case -1:
                        case 0:
                            //不可领取
                            new UserTaskAwardPreviewDialog.Builder((Activity) mContext)
                                    .setCancelable(true)
                                    .setTitle(mContext.getString(R.string.task_award_preview))
                                    .setBtnMessage(mContext.getString(R.string.task_award_preview_know))
                                    .setList(bean.award_list)
                                    .show();
                            break;
                        case 1:
                            UserBean userBean = App.getInstance().getUserBean();
                            // A missing user or a "device" account cannot claim. The bottom dialog
                            // is closed and the login screen is started with request code 101
                            // instead.
                            if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                                if (userTaskBottomDialog != null)
                                    userTaskBottomDialog.dismiss();
                                Intent intent = new Intent(mContext, LoginAccountUpActivity.class);
                                Utils.startActivityForResult(null, mContext, intent, 101);
                                return;
                            }
                            ((BaseActivity)mContext).showProgressDialog(mContext.getString(R.string.task_new_award_ing));
                            UserTaskNewHelper.getInstance().receiveTaskPosPupup(new DownLoadExcTaskData.OnReceiveTaskListener() {
                                @Override
                                public void onReceiveTaskCallBack(final ReceiveTaskResultBean resultBean) {
                                    // The callback may arrive after the activity is finishing, and
                                    // then it is ignored. Otherwise the handling is posted to the
                                    // UI thread because it touches dialogs and views.
                                    if (mContext == null || ((BaseActivity)mContext).isFinishing()) return;
                                    ((Activity)mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((BaseActivity)mContext).cancelProgressDialog();
                                            if (resultBean == null) {
                                                return;
                                            }
                                            if(outRSListener!= null && resultBean != null){
                                                outRSListener.onReceiveSuccess(resultBean.taskBean,resultBean.taskDataBean);
                                            }
                                            try {
                                                // 200 means success. The success dialog gets this
                                                // item's native task, and the TaskBean it returns is
                                                // passed to mOnReceiveSuccessListener.
                                                if(resultBean.nativeCode == 200){
                                                    List<TaskNewBean> list = new ArrayList<>();
                                                    list.add(bean.nativeTaskBean);
                                                    TaskDataBean.TaskBean view = Utils.showReceiveTaskSuccessDialog(mContext, resultBean,list);
                                                    if(mOnReceiveSuccessListener != null){
                                                        mOnReceiveSuccessListener.onReceiveSuccess(view,null);
                                                    }
                                                }else if(resultBean.nativeCode == 201){
                                                    //toast msg
                                                    if(resultBean.resultBean != null){
                                                        // 201 shows the server message, then passes
                                                        // resultBean.taskBean to mOnReceiveSuccessListener
                                                        // so the list can be refreshed.
                                                        PhoneHelper.getInstance().show(resultBean.resultBean.msg);
                                                    }
                                                    //刷新列表
                                                    if(mOnReceiveSuccessListener != null){
                                                        mOnReceiveSuccessListener.onReceiveSuccess(resultBean.taskBean,null);
                                                    }
                                                }else if(resultBean.nativeCode == 202){
                                                    //关闭底部的弹窗
                                                    if (userTaskBottomDialog!=null){
                                                        // 202 closes the bottom dialog before showing the
                                                        // message.
                                                        userTaskBottomDialog.dismiss();
                                                    }
                                                    if(resultBean.resultBean != null){
                                                        PhoneHelper.getInstance().show(resultBean.resultBean.msg);
                                                    }
                                                }else{
                                                    //toast
                                                    if(resultBean.resultBean !=null){
                                                        // Any other code only shows the message, if there is
                                                        // one.
                                                        PhoneHelper.getInstance().show(resultBean.resultBean.msg);
                                                    }
                                                }
                                            }catch (Throwable e){
                                                // Any failure while handling the result closes the
                                                // bottom dialog if it is still showing.
                                                if (userTaskBottomDialog != null && userTaskBottomDialog.isShowing()){
                                                    userTaskBottomDialog.dismiss();
                                                }
                                            }
                                        }
                                    });
                                }
                            },bean.nativeTaskBean.task_id,bean.nativeTaskBean,outRSListener == null?false:true);

                            break;
                        case 2:
                            // A received award only reports that it was already received.
                            PhoneHelper.getInstance().show(R.string.task_new_award_received);
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void setList(List<TaskDataBean.ActionAwardsBean> list) {
        if (list != null) {
            int itemNum = list.size() - 1;
            if (list.size() > 5)
                itemNum = 5;
            progressWidth = (int) ((AutoLayoutConifg.getInstance().getScreenWidth() - PhoneHelper.getInstance().dp2Px(64)) / (itemNum * 2f));
        }
        super.setList(list);
    }

    public void setProgressAdd(int progressAdd) {
        this.progressAdd = progressAdd;
    }
    /**
     * The internal listener. It receives the success dialog's TaskBean (code 200) or the result's
     * taskBean (code 201), always with a null TaskDataBean.
     */
    private DownLoadExcTaskData.OnReceiveSuccessListener mOnReceiveSuccessListener;

    public void setOnReceiveSuccessListener(DownLoadExcTaskData.OnReceiveSuccessListener listener){
        mOnReceiveSuccessListener = listener;
    }

    /**
     * Empty, because the only click target, the award icon, is wired in setView on every bind.
     */
    @Override
    protected void setItemListener(CanHolderHelper holder) {

    }

}
