/*
 * Binds one row per TaskUpBean: a title, a reward line built from the non-zero rewards, a 32dp
 * square image, and a state area that is either a progress bar or a text badge. The state comes
 * from entity.getTaskStatus, using the curtime and userLevel held here. Reading-time tasks draw
 * their progress from readTime. These three values are plain fields that the owner updates through
 * setters. No setter refreshes the list, so the owner must call a notify method afterwards for
 * rows to change.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.db.TaskUpBean;
import com.raldazo.icartoon.ui.task.UserTaskHelper;
import com.raldazo.icartoon.utils.Utils;

/**
 * 用户任务Adapter
 */
public class UserTaskUpAdapter extends CanRVAdapter<TaskUpBean> {

    /**
     * Image edge in pixels, computed once from 32dp and used for both width and height.
     */
    private int width;
    private int userLevel;
    /**
     * Passed to getTaskStatus on each bind, so it also decides which rows show a countdown.
     */
    private long curtime;//当前时间
    /**
     * A single reading time applied to every Opreate 10 task, not a per-task value.
     */
    private int readTime;

    public void setCurtime(long curtime) {
        this.curtime = curtime;
    }

    public long getCurtime() {
        return curtime;
    }

    public void setReadTime(int readTime) {
        this.readTime = readTime;
    }

    public int getReadTime() {
        return readTime;
    }

    /**
     * context is not stored. The base adapter's mContext is used for resources and is later cast
     * to BaseActivity.
     */
    public UserTaskUpAdapter(RecyclerView recyclerView, Context context, int userLevel, long curtime) {
        super(recyclerView, R.layout.item_user_task);
        this.userLevel = userLevel;
        this.width = PhoneHelper.getInstance().dp2Px(32);
        this.curtime = curtime;
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        // Clicks are reported for the whole row root, so the owner decides what to do for each
        // task state.
        helper.setItemChildClickListener(R.id.ll_root_view);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, TaskUpBean entity) {
        //标题
        helper.setText(R.id.tv_task_des, entity.Name);
        //展示奖励
        String rewardStr = "";
        // Only non-zero rewards are added, in the order Exp, Gold, Coin, VIP days, and every part
        // after the Exp check is prefixed by a space. For Exp 10, Gold 0 and Coin 5, the line is
        // the Exp text, a space, then the Coin text.
        if (entity.Exp != 0) {
            rewardStr += mContext.getResources().getString(R.string.user_task_reward_1, String.valueOf(entity.Exp * 1));
        }
        if (entity.Gold != 0) {
            rewardStr += " " + mContext.getResources().getString(R.string.user_task_reward_2, String.valueOf(entity.Gold));
        }
        if (entity.Coin != 0) {
            rewardStr += " " + mContext.getResources().getString(R.string.user_task_reward_3, String.valueOf(entity.Coin * 1));
        }
        if (entity.ViPDays != 0) {
            rewardStr += " " + mContext.getResources().getString(R.string.user_task_reward_4, String.valueOf(entity.ViPDays));
        }
        helper.setText(R.id.tv_task_reward, rewardStr);
        TextView tvState = (TextView) helper.getTextView(R.id.tv_task_state);
        View llProgress = helper.getView(R.id.ll_task_state);

        //设置任务的图片
        Utils.setDraweeImage(((SimpleDraweeView) helper.getView(R.id.iv_task)), Utils.replaceTaskUrl(entity.Id + ""), width, width, true);

        // Cases 2, 1, 3 and -1 are handled below. Any other status leaves tvState and the progress
        // views as the recycled row had them.
        int status = entity.getTaskStatus(curtime, userLevel);


        //增加倒计时
        if (entity.Opreate == 26 && status == 1 && entity.TimeType == 0) {
            helper.setVisibility(R.id.tv_task_count_down, View.VISIBLE);
            entity.startTaskCountDown((BaseActivity) mContext, entity, helper.getTextView(R.id.tv_task_count_down), this);
        } else {
            helper.setVisibility(R.id.tv_task_count_down, View.INVISIBLE);
        }

        switch (status) {
            //可执行
            case 2:
                tvState.setVisibility(View.GONE);
                llProgress.setVisibility(View.VISIBLE);
                TextView tvProgressValue = helper.getTextView(R.id.tv_task_state_progress_value);
                ProgressBar pbProgress = (ProgressBar) helper.getView(R.id.pb_task_state_progress_value);
                // Both branches handle Opreate 10 the same way. They differ only for count tasks,
                // where a met or exceeded count keeps the bar one step short of full.
                if (entity.Times > entity.Ctimes) {
                    //时长
                    if (entity.Opreate == 10) {
                        int newReadTime = readTime;
                        // readTime is capped at Timelength - 1, so a time task shows at most 99%
                        // here. For Timelength 30 and readTime 45: 29 * 100 / 30 = 96%. Timelength
                        // is the divisor, so it must be positive.
                        if (newReadTime >= entity.Timelength) {
                            newReadTime = entity.Timelength - 1;
                        }
                        int progress = newReadTime * 100 / entity.Timelength;
                        tvProgressValue.setText(progress + "%");
                        pbProgress.setMax(entity.Timelength);
                        pbProgress.setProgress(newReadTime);
                    } else {
                        // Integer division truncates: Ctimes 1 of Times 3 gives 33%, and the bar
                        // is set to 1 of 3.
                        int progress = entity.Ctimes > entity.Times ? 100 : entity.Ctimes * 100 / entity.Times;
                        tvProgressValue.setText(progress + "%");
                        pbProgress.setMax(entity.Times);
                        pbProgress.setProgress(entity.Ctimes);
                    }

                } else {
                    //时长
                    if (entity.Opreate == 10) {
                        int newReadTime = readTime;
                        if (newReadTime >= entity.Timelength) {
                            newReadTime = entity.Timelength - 1;
                        }
                        int progress = newReadTime * 100 / entity.Timelength;
                        tvProgressValue.setText(progress + "%");
                        pbProgress.setMax(entity.Timelength);
                        pbProgress.setProgress(newReadTime);
                    } else {
                        int progress = entity.Ctimes > entity.Times ? 100 : entity.Ctimes * 100 / entity.Times;
                        tvProgressValue.setText(progress + "%");
                        pbProgress.setMax(entity.Times);
                        // Here Ctimes >= Times, so the text reads 100% while the bar stops at
                        // Times - 1. With Times 5, the bar shows 4 of 5.
                        pbProgress.setProgress(entity.Times - 1);
                    }

                }
                break;
            //已完成
            case 1:
                tvState.setBackgroundResource(R.drawable.drawable_task_state_2);
                tvState.setText(R.string.msg_finished);
                tvState.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                tvState.setVisibility(View.VISIBLE);
                llProgress.setVisibility(View.GONE);
                break;
            //可领奖
            case 3:
                // Opreate 25 tasks can be claimed only once UserTaskHelper allows the zero task.
                // Until then the row shows an empty progress bar instead of the claim badge.
                if (entity.Opreate == 25) {
                    //等级不达标
                    if (!UserTaskHelper.getInstance().isCanExecuteZeroTaskUp()) {
                        //进度条灰色
                        TextView tvProgressV = helper.getTextView(R.id.tv_task_state_progress_value);
                        ProgressBar pbProgressV = (ProgressBar) helper.getView(R.id.pb_task_state_progress_value);
                        tvProgressV.setText("0%");
                        pbProgressV.setMax(entity.Times);
                        pbProgressV.setProgress(0);
                        tvState.setVisibility(View.GONE);
                        llProgress.setVisibility(View.VISIBLE);
                        // Returning here skips the two lines after this branch, which would
                        // otherwise show the badge and hide the progress area again.
                        return;
                    } else {
                        //等级达标
                        tvState.setBackgroundResource(R.drawable.shape_corner_radius_primary);
                        tvState.setText(R.string.receive);
                        tvState.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }
                } else {
                    tvState.setBackgroundResource(R.drawable.shape_corner_radius_primary);
                    tvState.setText(R.string.receive);
                    tvState.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                }
                tvState.setVisibility(View.VISIBLE);
                llProgress.setVisibility(View.GONE);


                break;

            //等级不足
            case -1:
                tvState.setBackgroundResource(R.drawable.drawable_task_state_3);
                // The badge names entity.Level, the level the task requires.
                tvState.setText(mContext.getString(R.string.msg_task_limit_by_grade, entity.Level));
                tvState.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                tvState.setVisibility(View.VISIBLE);
                llProgress.setVisibility(View.GONE);
                break;


        }
    }

    /**
     * Only stores the level. Rows change on their next bind.
     */
    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getUserLevel() {
        return userLevel;
    }

}
