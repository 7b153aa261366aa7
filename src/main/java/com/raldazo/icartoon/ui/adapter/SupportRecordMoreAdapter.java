/*
 * Binds one row for each entry of a single support campaign, as used on its "more" screen. Fields
 * shared by all rows, such as the title, comic id, prices, round unit and server time, come from
 * the parent bean passed to setRecordBean. The entry itself supplies the totals, rank avatars,
 * status, ids and end time. Each row gets the same status logic, rank-list link, payment dialog
 * and countdown as the first entry on the summary row.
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
import com.raldazo.icartoon.model.SupportRankTopBean;
import com.raldazo.icartoon.model.SupportRecordBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.detail.SupportRankListActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.SupportPayDialog;
import com.raldazo.icartoon.view.other.SupportCountdownView;

import java.util.List;

public class SupportRecordMoreAdapter extends CanRVAdapter<SupportRecordBean.ListBean> {

    /**
     * This is the parent campaign of every listed entry. It must be set before any row binds,
     * because setView reads it without a null check and would throw a NullPointerException.
     */
    private SupportRecordBean recordBean;

    public void setRecordBean(SupportRecordBean recordBean) {
        this.recordBean = recordBean;
    }

    public SupportRecordMoreAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_support_record_more);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    @Override
    protected void setView(final CanHolderHelper helper, final int position, final SupportRecordBean.ListBean bean) {

        // Every row shows the parent's message as its title, so all rows of one campaign carry the
        // same title.
        helper.setText(R.id.tv_title, recordBean.raise_message);
        final View targetView = helper.getView(R.id.ll_target);
        final ImageView statusView = helper.getView(R.id.iv_status);


        final TextView tvGo = helper.getView(R.id.tv_go_support);


        final SimpleDraweeView userView1 = helper.getView(R.id.iv_user1);
        final SimpleDraweeView userView2 = helper.getView(R.id.iv_user2);
        final SimpleDraweeView userView3 = helper.getView(R.id.iv_user3);
        final TextView peopleView = helper.getView(R.id.tv_people);
        final TextView timeView = helper.getView(R.id.tv_time);

        // The totals are formatted from the entry's own counters. The payment callback below
        // updates current_number in place.
        helper.setText(R.id.tv_total, mContext.getString(R.string.support_amount_ciyuan_str, Utils.getStringByLongNumber(bean.current_number)));
        helper.setText(R.id.tv_target, mContext.getString(R.string.support_amount_ciyuan_str, Utils.getStringByLongNumber(bean.target_number)));
        helper.setText(R.id.tv_people, mContext.getString(R.string.support_people, Utils.getStringByLongNumber(bean.user_number)));


        // The avatars are hidden before being shown again so that recycled rows keep no avatar
        // from another entry. Up to the first three rank entries are shown, in order.
        userView1.setVisibility(View.GONE);
        userView2.setVisibility(View.GONE);
        userView3.setVisibility(View.GONE);
        final List<SupportRankTopBean> rankList = bean.rank;
        if (rankList != null && !rankList.isEmpty()) {

            peopleView.setText(mContext.getString(R.string.support_people, Utils.getStringByLongNumber(bean.user_number)));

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

        // The formatted start and end times are final because the countdown callback reuses them
        // to rewrite the status line.
        final String startTime = DateHelper.getInstance().getTimeString10("" + bean.target_start_time);
        final String endTime = DateHelper.getInstance().getTimeString10("" + bean.target_end_time);
        String statusString = "";
        tvGo.setVisibility(View.VISIBLE);
        // A status of 1 is treated as failed only with over_due also 1. Every other case falls
        // through to "in progress".
        if (bean.status == 2) {//1进行中，2成功

            //目标已达成
            statusString = "目标已达成";
            statusView.setImageResource(R.mipmap.icon_16_yiwancheng);
            tvGo.setVisibility(View.VISIBLE);
            targetView.setVisibility(View.GONE);
            // For a reached target, the panel stays visible only while the parent's server time is
            // at or before the entry's end time.
            if (recordBean.server_time > bean.target_end_time) {
                targetView.setVisibility(View.GONE);
            } else {
                targetView.setVisibility(View.VISIBLE);
            }
        } else if (bean.status == 1 && bean.over_due == 1) {
            //目标未达成
            statusString = "目标未达成";
            statusView.setImageResource(R.mipmap.icon_16_weiwancheng);
            // A target that was not reached offers no support button and no target panel.
            tvGo.setVisibility(View.GONE);
            targetView.setVisibility(View.GONE);

        } else {
            //目标进行中
            statusString = "目标进行中";
            statusView.setImageResource(R.mipmap.icon_16_jinxingzhong);
            tvGo.setVisibility(View.VISIBLE);

            // For example, a server_time of 500 against a target_end_time of 400 hides the target
            // panel.
            if (recordBean.server_time > bean.target_end_time) {
                targetView.setVisibility(View.GONE);
            } else {
                targetView.setVisibility(View.VISIBLE);
            }
        }

        helper.setText(R.id.tv_status, startTime + "-" + endTime + " " + statusString);

        peopleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comic id comes from the parent, but the raise id and start flag come from
                // this entry. The final argument is passed as 0.
                SupportRankListActivity.startActivity(mContext, recordBean.comic_id, bean.raise_id, bean.target_start_flag, 0);
            }
        });


        helper.getView(R.id.tv_go_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserBean userBean = App.getInstance().getUserBean();

                // A missing user, or a user whose type equals "device" ignoring case, is sent to
                // login instead of the payment dialog.
                if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {
                    //游客需登录
                    Utils.startActivity(v, mContext, new Intent(mContext, LoginAccountUpActivity.class));
                } else {
                    // The comic, prices and auto-support flag come from the parent, while the
                    // rank, user count and ids come from the entry. A round_unit other than 0
                    // turns auto support on.
                    new SupportPayDialog.Builder((Activity) mContext)
                            .setComicId(recordBean.comic_id)
                            .setPriceList(recordBean.raise_price, recordBean.raise_min_price)
                            .setRankList(rankList, bean.user_number, bean.target_start_flag)
                            .setRaiseId(bean.raise_id)
                            .setRaiseCountId(bean.raise_count_id)
                            .setAutoSupport(recordBean.round_unit != 0) // 0 为手动
                            .setOnPaySuccessListener(new SupportPayDialog.OnPaySuccessListener() {
                                @Override
                                public void onPay(int amount) {
                                    // Adds this payment to bean.current_number and shows the
                                    // new total.
                                    bean.current_number += amount;
                                    // The entry object itself holds the new total, so the total
                                    // stays current if the row is rebound.
                                    helper.setText(R.id.tv_total, mContext.getString(R.string.support_amount_ciyuan_str, Utils.getStringByLongNumber(bean.current_number)));
                                }
                            })
                            .show();
                }

            }
        });

        //倒计时
        SupportCountdownView countdownView = helper.getView(R.id.cdv_time);
        // The countdown runs from the parent's server time to this entry's end time. The casts
        // require the context to be a BaseActivity.
        countdownView.setDefaultTimeShow((BaseActivity) mContext, timeView, this, recordBean.server_time, bean.target_end_time);
        countdownView.setOnCountDownListener(new SupportCountdownView.OnCountDownListener() {
            @Override
            public void onFinish() {
                targetView.setVisibility(View.GONE);
                // When time runs out, the target panel is always hidden. Only an entry still at
                // status 1 changes to "not reached" and loses its button.
                if (bean.status == 1) {
                    statusView.setImageResource(R.mipmap.icon_16_weiwancheng);
                    tvGo.setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, startTime + "-" + endTime + " 目标未达成");

                }
            }
        });
    }


}
