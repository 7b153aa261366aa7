/*
 * Smoothly scrolls a RecyclerView to an adapter position by asking the ViewPagerLayoutManager for
 * the pixel offset to it and scrolling that distance along the manager's orientation.
 */
package com.raldazo.icartoon.view.layoutmanager;

import android.support.v7.widget.RecyclerView;

public class ScrollHelper {

    public static void smoothScrollToPosition(RecyclerView recyclerView, ViewPagerLayoutManager viewPagerLayoutManager, int adapterPosition) {
        int offSet = viewPagerLayoutManager.getOffsetToPosition(adapterPosition);
        if (viewPagerLayoutManager.getOrientation() == RecyclerView.VERTICAL) {
            recyclerView.smoothScrollBy(0, offSet);
        } else {
            recyclerView.smoothScrollBy(offSet, 0);
        }
    }
}
