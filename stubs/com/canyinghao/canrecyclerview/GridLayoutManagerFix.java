// Stand-in for the CanRecyclerView library (com.canyinghao:canrecyclerview, not served on Maven Central):
// GridLayoutManager that survives the "Inconsistency detected" crash of lists changed during layout.
package com.canyinghao.canrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public class GridLayoutManagerFix extends GridLayoutManager {
    public GridLayoutManagerFix(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("GridLayoutManagerFix", "layout skipped after a data change", e);
        }
    }
}
