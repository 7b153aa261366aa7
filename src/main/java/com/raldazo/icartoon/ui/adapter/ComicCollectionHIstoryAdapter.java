package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * The comic collection history list: the history rows of MineHistoryListAdapter.
 */
public class ComicCollectionHIstoryAdapter extends MineHistoryListAdapter {

    public ComicCollectionHIstoryAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }
}
