/*
 * Comment: Binds each recharge record with no click handling, turning the cents price into yuan
 * text with at most two decimals.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.RechargeDetailBean;

import java.text.DecimalFormat;

/**
 * Recharge records: what was bought and its price (in cents), the coins got, and when.
 */
public class RechargeDetailAdapter extends CanRVAdapter<RechargeDetailBean.ItemsBean> {

    public RechargeDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_cycoin_detail);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, RechargeDetailBean.ItemsBean bean) {
        // 0.## drops trailing zeros: 1250 cents gives 12.5 and 600 gives 6.
        String price = mContext.getString(R.string.ciyuan_recharge_money, new DecimalFormat("0.##").format(bean.pay_price / 100f));
        helper.setText(R.id.tv_desc, bean.desc + " " + price);
        // The coin change always shows as a gain.
        helper.setText(R.id.tv_change, "+" + bean.ecy_coin);
        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.pay_time));
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
