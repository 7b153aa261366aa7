// Stand-in for the CanRecyclerView library (com.canyinghao:canrecyclerview, not served on Maven Central):
// vertical dividers: space right of every column (newStyle: spread evenly around the columns so all
// cells keep the same width, outer edges included).
package com.canyinghao.canrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {
    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void offsets(Rect outRect, int position, RecyclerView parent, int itemCount) {
        int[] cell = cell(parent, position, itemCount);
        int column = cell[2], span = cell[3], columns = Math.max(1, cell[4]);
        int size = mSizeProvider.dividerSize(position, parent);
        if (mNewStyle) {
            outRect.set(size - column * size / columns, 0, (column + span) * size / columns, 0);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
