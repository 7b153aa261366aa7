/*
 * Binds one row per TaskUserBean using the same row layout as the up-task list: title, reward
 * line, 32dp image and a state area. Here the state comes straight from entity.flag, and the user
 * level is compared in this class. Flag 0 rows show progress or a level warning; flag 1 rows show
 * a finished or claim badge. readTime and isvip are shared by every row. setReadTime redraws the
 * list only when the time grows, while setUserLevel and setIsvip just store the value.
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
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.db.TaskUserBean;
import com.raldazo.icartoon.ui.task.UserTaskHelper;
import com.raldazo.icartoon.utils.Utils;

/**
 * 用户任务Adapter
 */
public class UsertaskAdapter extends CanRVAdapter<TaskUserBean> {

    private int width;
    private int userLevel;
    private int readTime;
    /**
     * Raw VIP flag passed to Utils.isVip while the reward line is built.
     */
    private int isvip;

    public void setReadTime(int readTime) {
        // The list is redrawn only when the new time is larger. Going from 30 to 45 redraws; going
        // from 45 to 0 stores 0 without redrawing, so rows keep the old percentage until they are
        // bound again.
        boolean isFinish = readTime > this.readTime;
        this.readTime = readTime;
        if (isFinish){
            notifyDataSetChanged();
        }
    }

    /**
     * context is not stored. Resources come from the base adapter's mContext.
     */
    public UsertaskAdapter(RecyclerView recyclerView, Context context, int userLevel, int isvip) {
        super(recyclerView, R.layout.item_user_task);
        this.userLevel = userLevel;
        this.width = PhoneHelper.getInstance().dp2Px(32);
        this.isvip = isvip;
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        helper.setItemChildClickListener(R.id.ll_root_view);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, TaskUserBean entity) {
        //标题
        helper.setText(R.id.tv_task_des, entity.Tname);
        //展示奖励
        String rewardStr = "";
        // Same order and spacing as the other task list: Exp, Gold, Coin, VIP days, each added
        // only when non-zero.
        if (entity.Texp != 0) {
            rewardStr += mContext.getResources().getString(R.string.user_task_reward_1, String.valueOf(Utils.isVip(isvip) ? entity.Texp * 1 : entity.Texp));
        }
        if (entity.Tgold != 0) {
            rewardStr += " " + mContext.getResources().getString(R.string.user_task_reward_2, String.valueOf(entity.Tgold));
        }
        if (entity.Tcoin != 0) {
            rewardStr += " " + mContext.getResources().getString(R.string.user_task_reward_3, String.valueOf(Utils.isVip(isvip) ? entity.Tcoin * 1 : entity.Tcoin));
        }
        if (entity.VIPdays != 0) {
            rewardStr += " " + mContext.getResources().getString(R.string.user_task_reward_4, String.valueOf(entity.VIPdays));
        }
        helper.setText(R.id.tv_task_reward, rewardStr);
        TextView tvState = (TextView) helper.getTextView(R.id.tv_task_state);
        View llProgress = helper.getView(R.id.ll_task_state);

        //设置任务的图片
        Utils.setDraweeImage(((SimpleDraweeView) helper.getView(R.id.iv_task)), Utils.replaceTaskUrl(entity.Tid + ""), width, width, true);
        // Only flags 0 and 1 are bound. Other values leave the state views as the recycled row had
        // them.
        switch (entity.flag) {
            //可执行
            case 0:
                //用户等级达到任务执行等级
                if (userLevel >= entity.Tlevel) {
                    TextView tvProgressValue = helper.getTextView(R.id.tv_task_state_progress_value);
                    ProgressBar pbProgress = (ProgressBar) helper.getView(R.id.pb_task_state_progress_value);
                    // Both branches handle Topreate 10 the same way. For count tasks, a met count
                    // sets the bar to Ttimes - 1 while the text shows 100%.
                    if (entity.Ttimes > entity.Ctimes) {
                        //时长
                        if (entity.Topreate == 10) {
                            int newReadTime = readTime;
                            // Here the time is capped at Ttimelength itself, so progress can reach
                            // 100%: Ttimelength 60 and readTime 90 give 60 of 60. Ttimelength is
                            // the divisor and must be positive.
                            if (newReadTime > entity.Ttimelength) {
                                newReadTime = entity.Ttimelength;
                            }
                            int progress = newReadTime * 100 / entity.Ttimelength;
                            tvProgressValue.setText(progress + "%");
                            pbProgress.setMax(entity.Ttimelength);
                            pbProgress.setProgress(newReadTime);
                        } else {
                            // Division truncates: Ctimes 2 of Ttimes 3 gives 66%.
                            int progress = entity.Ctimes > entity.Ttimes ? 100 : entity.Ctimes * 100 / entity.Ttimes;
                            tvProgressValue.setText(progress + "%");
                            pbProgress.setMax(entity.Ttimes);
                            pbProgress.setProgress(entity.Ctimes);
                        }

                    } else {
                        //时长
                        if (entity.Topreate == 10) {
                            int newReadTime = readTime;
                            if (newReadTime > entity.Ttimelength) {
                                newReadTime = entity.Ttimelength;
                            }
                            int progress = newReadTime * 100 / entity.Ttimelength;
                            tvProgressValue.setText(progress + "%");
                            pbProgress.setMax(entity.Ttimelength);
                            pbProgress.setProgress(newReadTime);
                        } else {
                            int progress = entity.Ctimes > entity.Ttimes ? 100 : entity.Ctimes * 100 / entity.Ttimes;
                            tvProgressValue.setText(progress + "%");
                            pbProgress.setMax(entity.Ttimes);
                            // With Ttimes 4, the bar shows 3 of 4 while the text says 100%.
                            pbProgress.setProgress(entity.Ttimes - 1);
                        }

                    }
                    tvState.setVisibility(View.GONE);
                    llProgress.setVisibility(View.VISIBLE);
                }
                //等级不足
                else {
                    // The badge names Tlevel, the level the task requires.
                    tvState.setBackgroundResource(R.drawable.drawable_task_state_3);
                    tvState.setText(mContext.getString(R.string.msg_task_limit_by_grade, entity.Tlevel));
                    tvState.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    tvState.setVisibility(View.VISIBLE);
                    llProgress.setVisibility(View.GONE);

                }
                break;
            //可领奖
            case 1:
                //已领奖
                if (entity.Rprize) {
                    // A flag 1 row whose prize is already taken gets the finished badge.
                    tvState.setBackgroundResource(R.drawable.drawable_task_state_2);
                    tvState.setText(R.string.msg_finished);
                    tvState.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                } else {
                    //零点任务
                    if (entity.Topreate == 25) {
                        //等级不达标
                        if (!UserTaskHelper.getInstance().isCanExecuteZeroTask()) {
                            //进度条灰色
                            TextView tvProgressV = helper.getTextView(R.id.tv_task_state_progress_value);
                            ProgressBar pbProgressV = (ProgressBar) helper.getView(R.id.pb_task_state_progress_value);
                            tvProgressV.setText("0%");
                            pbProgressV.setMax(entity.Ttimes);
                            pbProgressV.setProgress(0);
                            tvState.setVisibility(View.GONE);
                            llProgress.setVisibility(View.VISIBLE);
                            // The early return skips the lines after this branch that would show
                            // tvState and hide the progress bar. The zero task therefore keeps its
                            // empty bar until UserTaskHelper allows it.
                            return;
                        } else {//等级达标
                            tvState.setBackgroundResource(R.drawable.drawable_radius_solid_red);
                            tvState.setText(R.string.receive);
                            tvState.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                        }
                    } else {//其他任务
                        tvState.setBackgroundResource(R.drawable.drawable_radius_solid_red);
                        tvState.setText(R.string.receive);
                        tvState.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    }


                }

                // Reached by every flag 1 path except the blocked zero task, so the badge replaces
                // the progress area.
                tvState.setVisibility(View.VISIBLE);
                llProgress.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Stored only. Rows are compared against the new level on their next bind.
     */
    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getUserLevel() {
        return userLevel;
    }


    public int getIsvip() {
        return isvip;
    }

    /**
     * Stored only. The reward line uses it on the next bind.
     */
    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }
}
