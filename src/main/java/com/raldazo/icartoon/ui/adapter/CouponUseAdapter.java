/*
 * Lists coupons through CouponRows.bind, the binder shared with the expired list, plus a footer
 * row that leads to the expired coupons. Selection goes out through one CouponSelectListener set
 * after construction. A tap on a row with status 1 reports that coupon, and a footer tap reports
 * onInvalidSelect. With no listener set, both taps are ignored.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.CouponDetailBean;
import com.raldazo.icartoon.view.dialog.CouponUseDialog;

/**
 * The user's usable coupons (CouponAdapter's row without a price to check); the footer row leads
 * to the expired coupons.
 */
public class CouponUseAdapter extends CanRVHeaderFooterAdapter<CouponDetailBean, Object, Object> {
    private CouponUseDialog.CouponSelectListener mCouponSelectListener;

    public CouponUseAdapter(RecyclerView recyclerView) {
        // 0 sits in the header slot, which matches the empty setHeaderView.
        super(recyclerView, R.layout.item_coupon, 0, R.layout.item_coupon_use_footer);
    }

    public void setOnCouponSelectListener(CouponUseDialog.CouponSelectListener listener) {
        mCouponSelectListener = listener;
    }

    @Override
    protected void setChildView(CanHolderHelper help, int position, final CouponDetailBean bean) {
        // Only status 1 counts as usable. Any other status draws the row as out of use, and its
        // tap is ignored below.
        CouponRows.bind(mContext, help, bean, bean.status == 1);
        help.setVisibility(R.id.iv_select, View.INVISIBLE);
        help.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.status == 1 && mCouponSelectListener != null) mCouponSelectListener.onCouponSelect(bean);
            }
        });
    }

    @Override
    protected void setHeaderView(CanHolderHelper help, int position, Object o) {
    }

    @Override
    protected void setFooterView(CanHolderHelper help, int position, Object o) {
        help.setText(R.id.tv_title, R.string.package_un_active3);
        help.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCouponSelectListener != null) mCouponSelectListener.onInvalidSelect();
            }
        });
    }

    /** The fields of item_coupon shared by the usable and expired coupon lists. */
    static final class CouponRows {
        /**
         * usable picks the background and hides or shows the out-of-use badge; the amount,
         * requirement and expiry are filled the same way in both cases.
         */
        static void bind(android.content.Context context, CanHolderHelper help, CouponDetailBean bean, boolean usable) {
            SimpleDraweeView bgImg = help.getView(R.id.sdv_bg_img);
            bgImg.setActualImageResource(usable ? R.mipmap.ico_dyj_defult : R.mipmap.ico_dyj_unuseful);
            help.setImageResource(R.id.iv_status, R.mipmap.ico_dyj_out_use);
            help.setVisibility(R.id.iv_status, usable ? View.INVISIBLE : View.VISIBLE);
            help.setText(R.id.tv_price, bean.discount_number);
            boolean free;
            try {
                // A base price that parses to zero, such as "0" or "0.00", shows the no-threshold
                // text. A null or non-numeric value makes parseDouble throw; the exception is
                // caught, and the threshold string is shown with the raw value.
                free = Double.parseDouble(bean.discount_baseprice) == 0;
            } catch (Exception e) {
                free = false;
            }
            help.setText(R.id.tv_requirement, free ? context.getString(R.string.discount_base_price_free)
                    : context.getString(R.string.discount_base_price, bean.discount_baseprice));
            // overdue_time is formatted by getDataString_2 before it fills the expiry string.
            help.setText(R.id.tv_dead_time, context.getString(R.string.free_coupon_time, DateHelper.getInstance().getDataString_2(bean.overdue_time)));
        }
    }
}
