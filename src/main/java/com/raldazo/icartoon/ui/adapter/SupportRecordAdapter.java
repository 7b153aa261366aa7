/*
 * Binds each support-campaign row from a SupportRecordBean, showing only the first entry of its
 * list while the rest open in SupportRecordMoreActivity. setView fills the totals, up to three
 * rank avatars, a dated status line and a countdown, and it wires three actions: open the rank
 * list, open the support dialog, or open the "more" screen. Because rows are recycled, each bind
 * resets the visibility and listeners it uses before setting them. The adapter's context is cast
 * to Activity and BaseActivity, so it must be created inside a BaseActivity.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.SupportRankTopBean;
import com.raldazo.icartoon.model.SupportRecordBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.detail.SupportRankListActivity;
import com.raldazo.icartoon.ui.detail.SupportRecordMoreActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.SupportPayDialog;
import com.raldazo.icartoon.view.other.SupportCountdownView;

import java.util.List;

public class SupportRecordAdapter extends CanRVAdapter<SupportRecordBean> {

    public SupportRecordAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_support_record);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    @Override
    protected void setView(CanHolderHelper helper, final int position, final SupportRecordBean bean) {

        helper.setText(R.id.tv_title, bean.raise_message);
        final View moreView = helper.getView(R.id.rl_more);
        final View targetView = helper.getView(R.id.ll_target);
        final ImageView statusView = helper.getView(R.id.iv_status);
        final TextView tvGo = helper.getView(R.id.tv_go_support);

        // When isKmh() is false the button text is set to colorBlack3. Otherwise it keeps whatever
        // colour the layout or a previous bind left.
        if (!PlatformBean.isKmh()) {
            tvGo.setTextColor(mContext.getResources().getColor(R.color.colorBlack3));
        }

        final SimpleDraweeView userView1 = helper.getView(R.id.iv_user1);
        final SimpleDraweeView userView2 = helper.getView(R.id.iv_user2);
        final SimpleDraweeView userView3 = helper.getView(R.id.iv_user3);
        final TextView peopleView = helper.getView(R.id.tv_people);
        final TextView timeView = helper.getView(R.id.tv_time);

        // With a null or empty list, only the title is bound. The rest of the row is cleared and
        // the method returns before any listener is attached.
        if (bean.list == null || bean.list.isEmpty()) {
            moreView.setVisibility(View.GONE);
            targetView.setVisibility(View.GONE);
            tvGo.setVisibility(View.GONE);
            userView1.setVisibility(View.GONE);
            userView2.setVisibility(View.GONE);
            userView3.setVisibility(View.GONE);
            statusView.setImageDrawable(null);
            helper.setText(R.id.tv_total, "");
            helper.setText(R.id.tv_target, "");
            helper.setText(R.id.tv_people, "");
            helper.setText(R.id.tv_status, "");
            // The listeners are cleared because a recycled row that once showed a non-empty list
            // would otherwise still react to taps with that old bean.
            helper.getConvertView().setOnClickListener(null);
            peopleView.setOnClickListener(null);
            tvGo.setOnClickListener(null);
            return;
        }

        // With one entry there is nothing more to list, so the "more" marker is hidden and the row
        // is not clickable. With two or more, tapping anywhere on the row passes the whole bean to
        // SupportRecordMoreActivity.
        if (bean.list.size() == 1) {
            moreView.setVisibility(View.GONE);
            helper.getConvertView().setOnClickListener(null);
        } else {
            moreView.setVisibility(View.VISIBLE);
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SupportRecordMoreActivity.startActivity((Activity) mContext, bean);
                }
            });
        }
        // Only the first entry drives the totals, avatars, status, buttons and countdown below.
        // The later entries appear only on the "more" screen.
        final SupportRecordBean.ListBean record = bean.list.get(0);
        helper.setText(R.id.tv_total, mContext.getString(R.string.support_amount_ciyuan_str, Utils.getStringByLongNumber(record.current_number)));
        helper.setText(R.id.tv_target, mContext.getString(R.string.support_amount_ciyuan_str, Utils.getStringByLongNumber(record.target_number)));
        helper.setText(R.id.tv_people, mContext.getString(R.string.support_people, Utils.getStringByLongNumber(record.user_number)));


        // The three avatars are hidden first so that a recycled row keeps no avatar from an
        // earlier item. Then as many as the rank list covers are shown again.
        userView1.setVisibility(View.GONE);
        userView2.setVisibility(View.GONE);
        userView3.setVisibility(View.GONE);
        final List<SupportRankTopBean> rankList = record.rank;
        if (rankList != null && !rankList.isEmpty()) {

            peopleView.setText(mContext.getString(R.string.support_people, Utils.getStringByLongNumber(record.user_number)));

            // The avatars follow the first three rank entries in order. For example, a list of 2
            // shows iv_user1 and iv_user2 and leaves iv_user3 hidden.
            if (rankList.size() > 0) {
                userView1.setVisibility(View.VISIBLE);
                Utils.setDraweeImage(userView1, Utils.replaceHeaderUrl(rankList.get(0).uid));
            }
            if (rankList.size() > 1) {
                userView2.setVisibility(View.VISIBLE);
                Utils.setDraweeImage(userView2, Utils.replaceHeaderUrl(rankList.get(1).uid));
            }
            if (rankList.size() > 2) {
                userView3.setVisibility(View.VISIBLE);
                Utils.setDraweeImage(userView3, Utils.replaceHeaderUrl(rankList.get(2).uid));
            }
        }

        // The numeric start and end times are turned into strings by concatenation before
        // formatting. They are also kept final so the countdown callback can rebuild the same
        // status line.
        final String startTime = DateHelper.getInstance().getTimeString10("" + record.target_start_time);
        final String endTime = DateHelper.getInstance().getTimeString10("" + record.target_end_time);
        String statusString = "";
        // The button is made visible before the branch because a recycled row may have hidden it.
        // Only the "not reached" branch hides it again.
        tvGo.setVisibility(View.VISIBLE);
        // A status of 1 only counts as failed when over_due is also 1. Any other combination,
        // including unknown status values, falls to the "in progress" branch.
        if (record.status == 2) {//1进行中，2成功
            //目标已达成
            statusString = "目标已达成";
            statusView.setImageResource(R.mipmap.icon_16_yiwancheng);
            tvGo.setVisibility(View.VISIBLE);
            // The target panel stays visible only while the server time has not passed the end
            // time. For example, server_time 1000 and target_end_time 900 hide it, while an end
            // time of 1000 keeps it.
            if (bean.server_time > record.target_end_time) {
                targetView.setVisibility(View.GONE);
            } else {
                targetView.setVisibility(View.VISIBLE);
            }
        } else if (record.status == 1 && record.over_due == 1) {
            //目标未达成
            statusString = "目标未达成";
            statusView.setImageResource(R.mipmap.icon_16_weiwancheng);
            tvGo.setVisibility(View.GONE);
            targetView.setVisibility(View.GONE);
        } else {
            //目标进行中
            statusString = "目标进行中";
            statusView.setImageResource(R.mipmap.icon_16_jinxingzhong);
            tvGo.setVisibility(View.VISIBLE);
            if (bean.server_time > record.target_end_time) {
                targetView.setVisibility(View.GONE);
            } else {
                targetView.setVisibility(View.VISIBLE);
            }
        }

        // The status text is "start-end status", with a single space before the status word.
        helper.setText(R.id.tv_status, startTime + "-" + endTime + " " + statusString);

        peopleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rank list with the campaign's comic and id and the first entry's start
                // flag.
                SupportRankListActivity.startActivity(mContext, bean.comic_id, bean.id, record.target_start_flag, 0);
            }
        });

        helper.getView(R.id.tv_go_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserBean userBean = App.getInstance().getUserBean();

                // A missing user, or a user whose type equals "device" ignoring case, is sent to
                // the login screen instead of the payment dialog.
                if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                    //游客需登录
                    Utils.startActivity(v, mContext, new Intent(mContext, LoginAccountUpActivity.class));
                } else {
                    // The dialog gets the price settings from the campaign bean and the rank,
                    // counts and ids from the first entry. Auto support is on for any round_unit
                    // other than 0.
                    new SupportPayDialog.Builder((Activity) mContext)
                            .setComicId(bean.comic_id)
                            .setPriceList(bean.raise_price, bean.raise_min_price)
                            .setRankList(rankList, record.user_number, record.target_start_flag)
                            .setRaiseId(bean.id)
                            .setRaiseCountId(record.raise_count_id)
                            .setAutoSupport(bean.round_unit != 0) // 0 为手动
                            .setOnPaySuccessListener(new SupportPayDialog.OnPaySuccessListener() {
                                @Override
                                public void onPay(int amount) {
                                    // Adds this payment to record.current_number and shows it,
                                    // e.g. 1000 + 50 shows 1050.
                                    record.current_number += amount;
                                    // The bean field itself is changed, so a later rebind of this
                                    // row reads the new total as well.
                                    helper.setText(R.id.tv_total, mContext.getString(R.string.support_amount_ciyuan_str, Utils.getStringByLongNumber(record.current_number)));
                                }
                            })
                            .show();
                }
            }
        });

        //倒计时
        SupportCountdownView countdownView = helper.getView(R.id.cdv_time);
        // The countdown is measured from the server time in the bean to the entry's end time. It
        // receives this adapter together with the activity and the time view.
        countdownView.setDefaultTimeShow((BaseActivity) mContext, timeView, this, bean.server_time, record.target_end_time);
        countdownView.setOnCountDownListener(new SupportCountdownView.OnCountDownListener() {
            @Override
            public void onFinish() {
                targetView.setVisibility(View.GONE);
                // When the countdown ends, the target panel is always hidden. Only an entry still
                // at status 1 is switched to "not reached" with the button hidden, so a reached
                // target keeps its icon and text.
                if (record.status == 1) {
                    statusView.setImageResource(R.mipmap.icon_16_weiwancheng);
                    tvGo.setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, startTime + "-" + endTime + " 目标未达成");
                }
            }
        });

    }


}
