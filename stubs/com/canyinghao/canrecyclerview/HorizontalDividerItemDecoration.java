// Stand-in for the CanRecyclerView library (com.canyinghao:canrecyclerview, not served on Maven Central):
// horizontal dividers: space between rows, below each row except the last (newStyle: above each row).
package com.canyinghao.canrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void offsets(Rect outRect, int position, RecyclerView parent, int itemCount) {
        int[] cell = cell(parent, position, itemCount);
        int row = cell[0], lastRow = cell[1];
        int size = mSizeProvider.dividerSize(position, parent);
        boolean show = mOnlyFirst ? row == 0 : mNewStyle || row < lastRow || mShowLastDivider;
        outRect.set(0, mNewStyle && show ? size : 0, 0, !mNewStyle && show || mNewStyle && mShowLastDivider && row == lastRow ? size : 0);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
