/*
 * Binds SkinStoreItemBean rows with cover, name, price text and download count. A tap opens
 * SkinDetailsActivity with the skin id.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.SkinStoreItemBean;
import com.raldazo.icartoon.ui.mine.SkinDetailsActivity;
import com.raldazo.icartoon.ui.mine.SkinStoreActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * Skins of the skin store: cover, name, price (or free) and download count. A skin opens its
 * details.
 */
public class SkinStoreAdapter extends CanRVAdapter<SkinStoreItemBean> {

    public SkinStoreAdapter(RecyclerView recyclerView, SkinStoreActivity activity) {
        super(recyclerView, R.layout.item_skin_store);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final SkinStoreItemBean bean) {
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.sdv_cover), bean.cover);
        helper.setText(R.id.tv_name, bean.name);
        // is_free 1 shows the free text; any other value shows price through skin_price.
        helper.setText(R.id.tv_price, bean.is_free == 1 ? mContext.getString(R.string.discount_base_price_free) : mContext.getString(R.string.skin_price, String.valueOf(bean.price)));
        // Utils.getStringByLongNumber shortens download_count before it fills the string.
        helper.setText(R.id.tv_download, mContext.getString(R.string.game_download_num, Utils.getStringByLongNumber(bean.download_count)));
        helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // noMultiClick is applied to the tapped view before the details open.
                Utils.noMultiClick(v);
                // The numeric id is passed on as a string.
                SkinDetailsActivity.startActivity(mContext, String.valueOf(bean.id));
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
