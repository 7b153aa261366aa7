/*
 * Lists a user's free coupons with a footer row so one can be picked for use. Each row's type
 * selects the background, title, description and the use button's text color. Type 1 and any
 * unknown type share one branch, whose description opens an in-app page. Tapping the use button
 * passes that row's bean to the registered OnCouponClickListener, and tapping the footer calls
 * onInvalid; with no listener set, both taps do nothing. The header layout id is 0 and
 * setHeaderView binds nothing.
 */
package com.raldazo.icartoon.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.ComicFreeCouponBean;
import com.raldazo.icartoon.ui.WebActivity;

public class FreeCouponUseAdapter extends CanRVHeaderFooterAdapter<ComicFreeCouponBean, Object, Object> {

    /**
     * Read when a tap happens, not when a row is bound, so setting it after binding still takes
     * effect.
     */
    private OnCouponClickListener onCouponClickListener;

    /**
     * Values of ComicFreeCouponBean.type that the switch below matches.
     */
    private static final int FREE_COUPON_ALL = 1;
    private static final int FREE_COUPON_COMIC = 2;
    private static final int FREE_COUPON_CHAPTER = 3;

    public FreeCouponUseAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView, R.layout.item_free_coupon_use, 0, R.layout.item_coupon_use_footer);
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, final ComicFreeCouponBean data) {
        ImageView iv_bg = (ImageView) helper.getView(R.id.iv_bg);
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv_desc = (TextView) helper.getView(R.id.tv_desc);
        TextView tv_date = (TextView) helper.getView(R.id.tv_date);
        TextView tv_use = (TextView) helper.getView(R.id.tv_use);
        switch (data.type) {
            case FREE_COUPON_ALL:
            // default shares this branch, so a type such as 0 or 4 renders like type 1.
            default:
                iv_bg.setImageResource(R.mipmap.icon_prop_free_all);
                tv_title.setText(R.string.prop_free_coupon_all);
                tv_desc.setText(R.string.prop_free_coupon_except);

                tv_desc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.startActivity(mContext, v, "tkanmanapp://goto?page=shieldcomic");
                    }
                });

                tv_use.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                break;
            case FREE_COUPON_COMIC:
                iv_bg.setImageResource(R.mipmap.icon_prop_free_yellow);
                tv_title.setText(data.target_name);
                tv_desc.setText(R.string.prop_free_coupon_comic);

                // Cleared because a recycled row may still carry the type 1 click handler from an
                // earlier bind.
                tv_desc.setOnClickListener(null);

                tv_use.setTextColor(Color.parseColor("#FFA552"));
                break;
            case FREE_COUPON_CHAPTER:
                iv_bg.setImageResource(R.mipmap.icon_prop_free_yellow);
                tv_title.setText(data.target_name);
                tv_desc.setText(mContext.getString(R.string.prop_free_coupon_chapter, data.target_subname));

                tv_desc.setOnClickListener(null);

                tv_use.setTextColor(Color.parseColor("#FFA552"));
                break;
        }

        tv_date.setText(mContext.getString(R.string.free_coupon_time, DateHelper.getInstance().getDataString_2(data.overdue_time)));


        // data is final so this listener captures the bean of the current bind; each rebind
        // replaces it.
        helper.getView(R.id.tv_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCouponClickListener != null) {
                    onCouponClickListener.onClick(data);
                }
            }
        });
    }

    @Override
    protected void setFooterView(CanHolderHelper footerHelper, int footerStatus, Object footerHaveData) {
        // The whole footer view is clickable, not a single child.
        footerHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCouponClickListener != null) {
                    onCouponClickListener.onInvalid();
                }
            }
        });
    }

    @Override
    protected void setHeaderView(CanHolderHelper headerHelper, int headerStatus, Object headerHaveData) {

    }

    public void setOnCouponClickListener(OnCouponClickListener onCouponClickListener) {
        this.onCouponClickListener = onCouponClickListener;
    }

    /**
     * onClick reports a coupon row's use button with its bean; onInvalid reports a tap on the
     * footer.
     */
    public interface OnCouponClickListener {
        void onClick(ComicFreeCouponBean data);

        void onInvalid();
    }

}
