// Stand-in for the CanRecyclerView library (com.canyinghao:canrecyclerview, not served on Maven Central):
// space above rows: above the first row only (header) or above every row.
package com.canyinghao.canrecyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CanItemDecoration extends RecyclerView.ItemDecoration {
    private int mHeight;
    private boolean mIsHeader;

    public CanItemDecoration setHeight(int height) {
        mHeight = height;
        return this;
    }

    public CanItemDecoration setIsHeader(boolean isHeader) {
        mIsHeader = isHeader;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean firstRow = position != RecyclerView.NO_POSITION
                && FlexibleDividerDecoration.cell(parent, position, state.getItemCount())[0] == 0;
        outRect.set(0, !mIsHeader || firstRow ? mHeight : 0, 0, 0);
    }
}
