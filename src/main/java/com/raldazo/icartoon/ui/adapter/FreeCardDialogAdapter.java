/*
 * Binds each coupon in a free-card dialog list to a row. free_type picks the background image and
 * the name and description texts, and every row shows its expiry time formatted by DateHelper.
 * Rows register no click handling.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.FreeCardDialogBean;

public class FreeCardDialogAdapter extends CanRVAdapter<FreeCardDialogBean.CouponsBean> {


    public FreeCardDialogAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView, R.layout.item_dialog_free_card_get);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, FreeCardDialogBean.CouponsBean couponsBean) {
        SimpleDraweeView sdvBgImg = (SimpleDraweeView) helper.getView(R.id.sdv_bg_img);
        // free_type 1 uses only fixed string resources, 2 shows target_name with a fixed
        // description, and 3 also formats target_subname into the chapter description.
        if (couponsBean.free_type == 1) {
            sdvBgImg.setActualImageResource(R.mipmap.icon_freeticket_bg_red);
            helper.setText(R.id.tv_comic_name, R.string.prop_free_coupon_all);
            helper.setText(R.id.tv_desc, R.string.prop_free_coupon_except_arrow);
        } else if (couponsBean.free_type == 2) {
            sdvBgImg.setActualImageResource(R.mipmap.free_coupon_able);
            helper.setText(R.id.tv_comic_name, couponsBean.target_name);
            helper.setText(R.id.tv_desc, R.string.prop_free_coupon_comic);
        } else if (couponsBean.free_type == 3) {
            sdvBgImg.setActualImageResource(R.mipmap.free_coupon_able);
            helper.setText(R.id.tv_comic_name, couponsBean.target_name);
            helper.setText(R.id.tv_desc, mContext.getString(R.string.prop_free_coupon_chapter, couponsBean.target_subname));
        }
        // A free_type other than 1, 2 or 3 leaves the background and both texts untouched, so a
        // recycled row keeps what an earlier item set, while the time is always rewritten.
        helper.setText(R.id.tv_time, mContext.getString(R.string.free_card_time, DateHelper.getInstance().getDataString_2(couponsBean.expect_overdue_time)));

    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

}
