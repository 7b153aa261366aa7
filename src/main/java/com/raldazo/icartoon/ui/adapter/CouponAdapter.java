/*
 * Shows coupons inside a CouponDialog, which owns the current price and the selected coupon; the
 * adapter only reads and writes them. A coupon is usable only when its status is 1 and the dialog
 * price is at least its base price. Only usable coupons can be selected, and tapping the selected
 * one clears the selection. Each change triggers a full refresh and reports the new selection,
 * possibly null, to the listener. The footer row reports a tap on the unavailable-coupons entry
 * through onInvalidSelect.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CouponDetailBean;
import com.raldazo.icartoon.view.dialog.CouponDialog;

public class CouponAdapter extends CanRVHeaderFooterAdapter<CouponDetailBean, Object, Object> {
    private CouponDialog mCouponDialog;
    private CouponDialog.CouponSelectListener mCouponSelectListener;

    public CouponAdapter(RecyclerView recyclerView, CouponDialog couponDialog) {
        // No header layout (0), only a coupon footer.
        super(recyclerView, R.layout.item_coupon, 0, R.layout.item_coupon_footer);
        mCouponDialog = couponDialog;
    }

    public void setOnCouponSelectListener(CouponDialog.CouponSelectListener onCouponSelectListener) {
        mCouponSelectListener = onCouponSelectListener;
    }

    @Override
    protected void setChildView(CanHolderHelper help, final int position, final CouponDetailBean couponDetailBean) {
        SimpleDraweeView bgImg = help.getView(R.id.sdv_bg_img);
        ImageView ivStatus = help.getView(R.id.iv_status);
        // The base price is a string parsed on every bind; e.g. dialog price 10.0 with base "8" is
        // usable, with base "12" it is not.
        final boolean canUse = mCouponDialog.getPrice() >= Double.parseDouble(couponDetailBean.discount_baseprice);
        // For status 1, the background only reflects usability and no status badge is shown; any
        // other status gets the unusable background plus a badge.
        if (couponDetailBean.status == 1) {
            help.setVisibility(R.id.iv_status, View.INVISIBLE);
            if (canUse) {
                bgImg.setActualImageResource(R.mipmap.ico_dyj_defult);
            } else {
                //不可使用
                bgImg.setActualImageResource(R.mipmap.ico_dyj_unuseful);
            }
        } else {
            // 失效或已使用
            bgImg.setActualImageResource(R.mipmap.ico_dyj_unuseful);
            ivStatus.setImageResource(R.mipmap.ico_dyj_out_use);
            help.setVisibility(R.id.iv_status, View.VISIBLE);
        }
        // The check mark needs a matching id and a coupon usable right now; if the price drops
        // below the base price, the mark disappears even though the dialog still holds that
        // coupon.
        if (mCouponDialog.getSelectCoupon() != null && couponDetailBean.id == mCouponDialog.getSelectCoupon().id
                && couponDetailBean.status == 1 && canUse) {
            help.setVisibility(R.id.iv_select, View.VISIBLE);
        } else {
            help.setVisibility(R.id.iv_select, View.INVISIBLE);
        }
        help.setText(R.id.tv_price, couponDetailBean.discount_number);
        help.setText(R.id.tv_requirement, mContext.getString(R.string.discount_base_price, couponDetailBean.discount_baseprice));
        try {
            // A base price of 0 swaps in the free-requirement text; a parse failure is only logged
            // and leaves the text set on the line above.
            if (Double.parseDouble(couponDetailBean.discount_baseprice) == 0) {
                help.setText(R.id.tv_requirement, mContext.getString(R.string.discount_base_price_free));
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
        help.setText(R.id.tv_dead_time, mContext.getString(R.string.free_coupon_time, DateHelper.getInstance().getDataString_2(couponDetailBean.overdue_time)));

        help.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on unusable or inactive coupons do nothing.
                if (couponDetailBean.status == 1 && canUse) {
                    if (mCouponDialog.getSelectCoupon() != null && couponDetailBean.id == mCouponDialog.getSelectCoupon().id) {
                        mCouponDialog.setSelectCoupon(null);
                    } else {
                        mCouponDialog.setSelectCoupon(couponDetailBean);
                    }
                    // A full refresh is needed because the previously selected row, wherever it
                    // is, must lose its check mark.
                    notifyDataSetChanged();
                    if (mCouponSelectListener != null) {
                        mCouponSelectListener.onCouponSelect(mCouponDialog.getSelectCoupon());
                    }
                }
            }
        });

        RelativeLayout rl_root = help.getView(R.id.rl_root);
        // The first row gets 20dp top padding and the others 11dp; both branches set it because
        // rows are recycled.
        if (position == 0) {
            rl_root.setPadding(0, PhoneHelper.getInstance().dp2Px(20), 0, 0);
        } else {
            rl_root.setPadding(0, PhoneHelper.getInstance().dp2Px(11), 0, 0);
        }
    }

    @Override
    protected void setHeaderView(CanHolderHelper help, int position, Object o) {

    }

    @Override
    protected void setFooterView(CanHolderHelper help, int position, Object o) {
        help.getConvertView().setOnClickListener(new View.OnClickListener() {
            // 不可用优惠券
            @Override
            public void onClick(View view) {
                // Without a listener the footer tap has no effect.
                if (mCouponSelectListener != null) {
                    mCouponSelectListener.onInvalidSelect();
                }
            }
        });
    }
}
