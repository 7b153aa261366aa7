/*
 * Shows each string of the list as the text of one emoticon cell, and has the base adapter report
 * taps on that text as item-child clicks, so the host receives the tapped cell through the
 * adapter's child-click callback.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;

public class EmoticonsExpressionAdapter extends CanRVAdapter<String> {


    public EmoticonsExpressionAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, R.layout.item_emoticons_expression);


    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final String emotionsItemBean) {
        TextView tvMsg = (TextView) helper.getView(R.id.tv_emoticons);
        tvMsg.setText(emotionsItemBean);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        helper.setItemChildClickListener(R.id.tv_emoticons);
    }
}
