/*
 * Binds each CircleOperateFunction to a row of item_article_authority, setting the row's name text
 * and icon.
 */
package com.raldazo.icartoon.ui;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.CircleOperateFunction;

/**
 * 圈子操作权限adapter
 */
public class CircleAuthorityAdapter extends CanRVAdapter<CircleOperateFunction> {

    public CircleAuthorityAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView, R.layout.item_article_authority);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, CircleOperateFunction function) {
        helper.setText(R.id.opr_name,function.operateName);
        helper.setImageResource(R.id.opr_icon,function.operateImageResId);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        // Clicks are registered on the row's root view as child-item clicks, so a child-click
        // listener set on the adapter handles taps anywhere on the row rather than a plain item
        // click.
        helper.setItemChildClickListener(R.id.root);
    }
}
