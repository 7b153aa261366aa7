/*
 * Renders each coupon through the shared CouponRows binder with usable forced to false, so every
 * row gets the out-of-use background and badge. The select icon is hidden, and setItemListener
 * attaches nothing.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.CouponDetailBean;

/**
 * Expired or used coupons: the coupon rows with the out-of-use badge, not selectable.
 */
public class CouponInvalidAdapter extends CanRVAdapter<CouponDetailBean> {

    public CouponInvalidAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_coupon);
    }

    @Override
    protected void setView(CanHolderHelper help, int position, CouponDetailBean bean) {
        CouponUseAdapter.CouponRows.bind(mContext, help, bean, false);
        help.setVisibility(R.id.iv_select, View.INVISIBLE);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
