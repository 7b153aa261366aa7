package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Circles found by a search: CommunityStarsAdapter's search rows (key highlighted in the name, no
 * header row).
 */
public class KindSearchCircleAdapter extends CommunityStarsAdapter {

    public KindSearchCircleAdapter(RecyclerView recyclerView) {
        super(recyclerView, "TYPE_SEARCH", true);
    }
}
