/*
 * Binds operation entries into a RecyclerView, showing each entry's name and icon resource. Taps
 * on a row's root view are reported through the base adapter's item-child click mechanism.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.CircleOperateFunction;

public class CircleOperateAdapter extends CanRVAdapter<CircleOperateFunction> {

    public CircleOperateAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_article_operate);
    }

    @Override
    protected void setItemListener(final CanHolderHelper helper) {
        // Registers the root view, so a tap anywhere on the row reaches the owner's item-child
        // click listener.
        helper.setItemChildClickListener(R.id.root);
    }

    @Override
    protected void setView(final CanHolderHelper helper, final int position, final CircleOperateFunction info) {

        helper.setText(R.id.opr_name, info.operateName);
        helper.setImageResource(R.id.opr_icon, info.operateImageResId);

    }

}
