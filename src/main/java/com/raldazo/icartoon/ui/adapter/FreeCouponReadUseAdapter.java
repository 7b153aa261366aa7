/*
 * Lists the free coupons offered on the reader screen for one comic and chapter, and marks the one
 * currently chosen. Each row's background shows whether the coupon applies to this comic and
 * chapter, whether the whole list holds invalid coupons, and whether the reader is in landscape.
 * The landscape flag is fixed once in the constructor from the hosting ReadActivity. Coupon type
 * decides which title view shows and what the description says. Taps on the coupon body, the
 * description and the trailing link are reported through the base adapter's child click listener.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.ComicFreeCouponBean;
import com.raldazo.icartoon.ui.read.ReadActivity;

public class FreeCouponReadUseAdapter extends CanRVAdapter<ComicFreeCouponBean> {

    private String comicId;
    private String chapterId;
    private ComicFreeCouponBean curCouponBean;
    /**
     * True only when hosted by a ReadActivity that is not portrait; picks the _h image variants.
     * It is read once, so a later rotation is not reflected by this adapter.
     */
    private boolean isH;
    /**
     * When true, every row gets the unable background and the overdue mark, and the trailing link
     * row is hidden.
     */
    private boolean isInvalid;

    public FreeCouponReadUseAdapter(RecyclerView mRecyclerView, String comicId, String chapterId, ComicFreeCouponBean curCouponBean,boolean isInvalid) {
        super(mRecyclerView, R.layout.item_free_coupon_read_use);
        this.comicId = comicId;
        this.chapterId = chapterId;
        this.curCouponBean = curCouponBean;
        this.isInvalid = isInvalid;
        if (mContext instanceof ReadActivity) {
            isH = !((ReadActivity) mContext).isPortrait();
        } else {
            isH = false;
        }
    }

    public void setCurCouponBean(ComicFreeCouponBean curCouponBean) {
        this.curCouponBean = curCouponBean;
        // Rebinds all rows so the selection mark leaves the old coupon and appears on the new one.
        notifyDataSetChanged();
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, ComicFreeCouponBean freeCouponBean) {
        // Example: isInvalid false, isAble true, type 2, landscape gives free_coupon_able_h; type
        // 1 would give free_coupon_common_able_h; isAble false gives free_coupon_unable_h.
        if (!isInvalid) {
            if (freeCouponBean.isAble(comicId, chapterId)) {
                if (freeCouponBean.type == 1) {
                    helper.setBackgroundRes(R.id.ll_coupon, (isH ? R.mipmap.free_coupon_common_able_h : R.mipmap.free_coupon_common_able));
                } else {
                    helper.setBackgroundRes(R.id.ll_coupon, isH ? R.mipmap.free_coupon_able_h : R.mipmap.free_coupon_able);
                }
            } else {
                helper.setBackgroundRes(R.id.ll_coupon, isH ? R.mipmap.free_coupon_unable_h : R.mipmap.free_coupon_unable);
            }
        } else {
            helper.setBackgroundRes(R.id.ll_coupon, isH?R.mipmap.free_coupon_unable_h:R.mipmap.free_coupon_unable);
        }

        // Type 1 shows tv_title with fixed strings. Types 2 and 3 show tv_title_2 built from
        // target_name, and type 3 also formats target_subname into the description. Other types
        // keep whatever text and visibility the recycled row had.
        if (freeCouponBean.type == 1) {
            helper.setText(R.id.tv_title, R.string.item_comic_free_coupon_title_1);
            helper.setText(R.id.tv_des, R.string.item_comic_free_coupon_des_1);
            helper.setVisibility(R.id.tv_title, View.VISIBLE);
            helper.setVisibility(R.id.tv_title_2, View.GONE);
        } else if (freeCouponBean.type == 2) {
            helper.setText(R.id.tv_title_2, mContext.getString(R.string.item_comic_free_coupon_title_2, freeCouponBean.target_name));
            helper.setText(R.id.tv_des, R.string.item_comic_free_coupon_des_2);
            helper.setVisibility(R.id.tv_title, View.GONE);
            helper.setVisibility(R.id.tv_title_2, View.VISIBLE);
        } else if (freeCouponBean.type == 3) {
            helper.setText(R.id.tv_title_2, mContext.getString(R.string.item_comic_free_coupon_title_2, freeCouponBean.target_name));
            helper.setText(R.id.tv_des, mContext.getString(R.string.item_comic_free_coupon_des_3, freeCouponBean.target_subname));
            helper.setVisibility(R.id.tv_title, View.GONE);
            helper.setVisibility(R.id.tv_title_2, View.VISIBLE);
        }
        String invalid = mContext.getString(R.string.free_coupon_time, DateHelper.getInstance().getDataString_2(freeCouponBean.overdue_time));
        helper.setText(R.id.tv_time, invalid);

        // Selection is matched by id, not by reference, so a separate bean with the same id still
        // shows as chosen. A null curCouponBean hides every mark, and INVISIBLE keeps the mark's
        // space.
        helper.setVisibility(R.id.iv_selecter, (curCouponBean != null && curCouponBean.id == freeCouponBean.id) ? View.VISIBLE : View.INVISIBLE);

        // Only the last row of a valid list shows the link; with 4 items that is position 3.
        helper.setVisibility(R.id.tv_unable_coupon_view, (position == getItemCount() -1 && !isInvalid)?View.VISIBLE:View.GONE);

        helper.setVisibility(R.id.iv_overdue, isInvalid?View.VISIBLE:View.GONE);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        // These three child ids are what the child click listener reports.
        helper.setItemChildClickListener(R.id.ll_coupon);
        helper.setItemChildClickListener(R.id.tv_unable_coupon_view);
        helper.setItemChildClickListener(R.id.tv_des);
    }


}
