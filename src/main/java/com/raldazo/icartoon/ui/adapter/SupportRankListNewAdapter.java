package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * SupportRankListAdapter in the new ranking style.
 */
public class SupportRankListNewAdapter extends SupportRankListAdapter {

    public SupportRankListNewAdapter(RecyclerView recyclerView) {
        super(recyclerView, true);
    }
}
