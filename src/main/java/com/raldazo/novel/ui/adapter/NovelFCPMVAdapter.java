package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Category list of the first-level classify pop menu: the category chips with one selected entry
 * of NovelTwoAllClassifyAdapter (taps reported on root_view, selection set by the menu).
 */
public class NovelFCPMVAdapter extends NovelTwoAllClassifyAdapter {

    public NovelFCPMVAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }
}
