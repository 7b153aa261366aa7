package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.raldazo.icartoon.R;

/**
 * RecommendMoreAdapter with the second header style, for book lists of the small display type.
 */
public class RecommendMoreAdapter2 extends RecommendMoreAdapter {

    public RecommendMoreAdapter2(RecyclerView recyclerView, int type) {
        super(recyclerView, type, R.layout.item_recommend_more_list_header2);
    }
}
