// Stand-in for the CanRecyclerView library (com.canyinghao:canrecyclerview, not served on Maven Central):
// LinearLayoutManager that lays out extra space beyond the screen so the next pages load early.
package com.canyinghao.canrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class CanLinearLayoutManager extends LinearLayoutManagerFix {
    private int mExtraLayoutSpace = -1;

    public CanLinearLayoutManager(Context context) {
        super(context);
    }

    public CanLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /** Pixels laid out beyond the visible area; a negative value keeps the default. */
    public void setExtraLayoutSpace(int extraLayoutSpace) {
        mExtraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return mExtraLayoutSpace >= 0 ? mExtraLayoutSpace : super.getExtraLayoutSpace(state);
    }
}
