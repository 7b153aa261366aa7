/*
 * Renders a read-only list of free coupons that all share one background image. Title and
 * description are picked by coupon type, and each row shows the coupon's expiry time formatted by
 * DateHelper. Rows register no click listeners.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.ComicFreeCouponBean;

public class FreeInvalidAdapter extends CanRVAdapter<ComicFreeCouponBean> {

    /**
     * Values of ComicFreeCouponBean.type matched in setView.
     */
    private static final int FREE_COUPON_ALL = 1;
    private static final int FREE_COUPON_COMIC = 2;
    private static final int FREE_COUPON_CHAPTER = 3;

    public FreeInvalidAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView, R.layout.item_free_coupon_invalid);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, ComicFreeCouponBean data) {
        ImageView iv_bg = (ImageView) helper.getView(R.id.iv_bg);
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv_desc = (TextView) helper.getView(R.id.tv_desc);
        TextView tv_date = (TextView) helper.getView(R.id.tv_date);

        // Set before the switch and independent of type, so every row looks the same apart from
        // its texts.
        iv_bg.setImageResource(R.mipmap.icon_free_invalid_bg);

        switch (data.type) {
            case FREE_COUPON_ALL:
            // Any type other than 2 or 3, for example 0, falls into the type 1 texts, so every row
            // gets a title and description.
            default:
                tv_title.setText(R.string.prop_free_coupon_all);
                tv_desc.setText(R.string.prop_free_coupon_except);
                break;
            case FREE_COUPON_COMIC:
                tv_title.setText(data.target_name);
                tv_desc.setText(R.string.prop_free_coupon_comic);
                break;
            case FREE_COUPON_CHAPTER:
                tv_title.setText(data.target_name);
                tv_desc.setText(mContext.getString(R.string.prop_free_coupon_chapter, data.target_subname));
                break;
        }
        // overdue_time is formatted by DateHelper and placed into the free_coupon_time string.
        tv_date.setText(mContext.getString(R.string.free_coupon_time, DateHelper.getInstance().getDataString_2(data.overdue_time)));
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

}
