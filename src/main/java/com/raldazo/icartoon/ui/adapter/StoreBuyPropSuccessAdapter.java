/*
 * Binds GiftPackageDetailBean rows with an icon, type name and count; rows do not react to taps.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.GiftPackageDetailBean;
import com.raldazo.icartoon.utils.Utils;

/**
 * What a store purchase gave: each item's icon, name and number with unit.
 */
public class StoreBuyPropSuccessAdapter extends CanRVAdapter<GiftPackageDetailBean> {

    public StoreBuyPropSuccessAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_store_buy_prop_success);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, GiftPackageDetailBean bean) {
        // A missing image object passes null as the URL instead of failing.
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.sdv_icon), bean.image == null ? null : bean.image.img_icon);
        helper.setText(R.id.tv_name, bean.type_name);
        // Number and unit are joined without a space; number 5 with unitstr "pcs" gives "x5pcs",
        // and a null unit gives "x5".
        helper.setText(R.id.tv_number, "x" + bean.number + (bean.unitstr == null ? "" : bean.unitstr));
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
