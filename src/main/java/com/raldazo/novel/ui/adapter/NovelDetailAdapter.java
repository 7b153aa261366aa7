/*
 * Binds nothing: setView, setItemListener and onBindViewHolder are all empty, so items passed to
 * this adapter leave holders exactly as created.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;

public class NovelDetailAdapter extends CanRVAdapter {

    public NovelDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, Object item) {
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

}
