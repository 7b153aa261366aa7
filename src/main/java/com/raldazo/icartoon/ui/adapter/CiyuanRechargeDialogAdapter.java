/*
 * Lists recharge amounts inside a recharge dialog, and each row leads to a payment channel dialog.
 * Fixed rows show the coin amount and a price derived from price; a tap closes the host dialog and
 * opens the channel dialog for that bean. A row with can_custom 1 instead opens a custom amount
 * dialog, writes the chosen amount into the bean and opens the channel dialog after a short delay.
 * The channel listener should be set before any tap, since it is passed along at click time.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.model.RechargeKindDimensionBean;
import com.raldazo.icartoon.view.dialog.CiyuanRechargeChannelDialog;
import com.raldazo.icartoon.view.dialog.CiyuanRechargeDialog;
import com.raldazo.icartoon.view.dialog.CustomBuyDialog;

import java.text.DecimalFormat;

/**
 * 作用: 刺猿充值活动
 */
public class CiyuanRechargeDialogAdapter extends CanRVAdapter<RechargeKindDimensionBean> {
    private BaseActivity mActivity;
    private CiyuanRechargeDialog dialog;
    private CiyuanRechargeChannelDialog.CiyuanChannelClickListener channelClickListener;

    /**
     * Casts the base adapter's context to BaseActivity, so the list must live in a BaseActivity or
     * construction throws ClassCastException. The host dialog is kept so row taps can dismiss it.
     */
    public CiyuanRechargeDialogAdapter(RecyclerView recyclerView, CiyuanRechargeDialog dialog) {
        super(recyclerView, R.layout.item_dialog_ciyuan_recharge);
        mActivity = (BaseActivity) mContext;
        this.dialog = dialog;
    }

    @Override
    protected void setView(CanHolderHelper canHolderHelper, int i, final RechargeKindDimensionBean bean) {
        TextView tv_diamond = canHolderHelper.getView(R.id.tv_diamond_number);
        TextView tv_pay_money = canHolderHelper.getView(R.id.tv_pay_money);
        ImageView icon = canHolderHelper.getView(R.id.iv_icon);
        if (bean.can_custom == 1) {// 自定义购买
            tv_pay_money.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            tv_diamond.setText(mActivity.getString(R.string.dialog_custom_buy_custom));
            canHolderHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    new CustomBuyDialog(mContext).setOnCustomBuyClickListener(new CustomBuyDialog.CustomBuyClickListener() {
                        @Override
                        public void onCustomBuyClick(int ciyuan) {
                            if (null != bean) {
                                // This overwrites the shared bean, so the custom amount stays on
                                // that list item afterwards.
                                bean.ecy_coin = String.valueOf(ciyuan);
                                // Price is stored as 100 times the coin amount and divided back
                                // for display: choosing 30 stores 3000 and shows "30".
                                bean.price = ciyuan * 100;
                                DecimalFormat df = new DecimalFormat("#");
                                final String priceStr = df.format(bean.price / 100f);

                                // The channel dialog opens 300 ms after the choice, on a Handler
                                // tied to the calling thread's looper.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        new CiyuanRechargeChannelDialog.Builder((Activity) mContext).setCiyuan(priceStr).setOnCiyuanChannelClickListener(bean, channelClickListener).show();
                                    }
                                }, 300);

                            }

                        }
                    }).show();
                }
            });
        } else {
            icon.setVisibility(View.VISIBLE);
            tv_pay_money.setVisibility(View.VISIBLE);
            tv_diamond.setText(mActivity.getString(R.string.recharge_dimension, bean.ecy_coin));

            // The "#" pattern prints no decimals: a price of 600 gives "6".
            DecimalFormat df = new DecimalFormat("#");
            final String priceStr = df.format(bean.price / 100f);
            tv_pay_money.setText(mActivity.getString(R.string.pay_money, priceStr));

            canHolderHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != bean) {
                        dialog.dismiss();
                        // Uses the price string formatted at bind time, not a value read at click
                        // time.
                        new CiyuanRechargeChannelDialog.Builder((Activity) mContext).setCiyuan(priceStr).setOnCiyuanChannelClickListener(bean, channelClickListener).show();
                    }
                }
            });
        }
    }

    public void setOnCiyuanChannelClickListener(CiyuanRechargeChannelDialog.CiyuanChannelClickListener channelClickListener) {
        this.channelClickListener = channelClickListener;
    }

    @Override
    protected void setItemListener(CanHolderHelper holder) {

    }
}
