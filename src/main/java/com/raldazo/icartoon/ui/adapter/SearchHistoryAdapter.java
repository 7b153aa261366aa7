package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;

/**
 * Search keywords typed before, newest first. Taps on a keyword and on its delete button reach the
 * item listener.
 */
public class SearchHistoryAdapter extends CanRVAdapter<String> {

    public SearchHistoryAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_search_history);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, String key) {
        helper.setText(R.id.tv_history, key);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        helper.setItemChildClickListener(R.id.tv_history);
        helper.setItemChildClickListener(R.id.iv_delete);
    }
}
