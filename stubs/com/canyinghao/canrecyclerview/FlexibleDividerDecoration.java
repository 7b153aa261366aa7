// Stand-in for the CanRecyclerView library (com.canyinghao:canrecyclerview, not served on Maven Central):
// base of the divider decorations: space (and a colored bar in it) between the rows or the columns of a
// linear or grid list.
package com.canyinghao.canrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    protected final Paint mPaint = new Paint();
    protected final SizeProvider mSizeProvider;
    /** newStyle: space before each row (rows) or evenly around each column, outer edges included. */
    protected final boolean mNewStyle, mOnlyFirst, mShowLastDivider;

    protected FlexibleDividerDecoration(Builder builder) {
        mPaint.setColor(builder.mColor);
        final int size = builder.mSize;
        mSizeProvider = builder.mSizeProvider != null ? builder.mSizeProvider : new SizeProvider() {
            @Override
            public int dividerSize(int position, RecyclerView parent) {
                return size;
            }
        };
        mNewStyle = builder.mNewStyle;
        mOnlyFirst = builder.mOnlyFirst;
        mShowLastDivider = builder.mShowLastDivider;
    }

    /** {row, last row, column, column span, column count} of an adapter position. */
    protected static int[] cell(RecyclerView parent, int position, int itemCount) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            int n = grid.getSpanCount();
            return new int[]{lookup.getSpanGroupIndex(position, n), lookup.getSpanGroupIndex(itemCount - 1, n),
                    lookup.getSpanIndex(position, n), lookup.getSpanSize(position), n};
        }
        if (lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            return new int[]{0, 0, position, 1, itemCount};
        }
        return new int[]{position, itemCount - 1, 0, 1, 1};
    }

    /** Fills outRect with this decoration's space around the item at position. */
    protected abstract void offsets(Rect outRect, int position, RecyclerView parent, int itemCount);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
        } else {
            offsets(outRect, position, parent, state.getItemCount());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mPaint.getAlpha() == 0) return;
        Rect r = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            offsets(r, position, parent, state.getItemCount());
            int left = (int) (child.getLeft() + child.getTranslationX()), top = (int) (child.getTop() + child.getTranslationY());
            int right = left + child.getWidth(), bottom = top + child.getHeight();
            if (r.top > 0) c.drawRect(left, top - r.top, right, top, mPaint);
            if (r.bottom > 0) c.drawRect(left, bottom, right, bottom + r.bottom, mPaint);
            if (r.left > 0) c.drawRect(left - r.left, top, left, bottom, mPaint);
            if (r.right > 0) c.drawRect(right, top, right + r.right, bottom, mPaint);
        }
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> {
        protected final Context mContext;
        /**
         * With no color given, this stub paints a fixed light grey, while the library falls back
         * to the theme's listDivider drawable.
         */
        private int mColor = 0xFFDDDDDD, mSize = 2;
        private SizeProvider mSizeProvider;
        private boolean mNewStyle, mOnlyFirst, mShowLastDivider;

        public Builder(Context context) {
            mContext = context;
        }

        public B color(int color) {
            mColor = color;
            return (B) this;
        }

        public B colorResId(int colorResId) {
            return color(mContext.getResources().getColor(colorResId));
        }

        public B size(int size) {
            mSize = size;
            return (B) this;
        }

        public B sizeProvider(SizeProvider sizeProvider) {
            mSizeProvider = sizeProvider;
            return (B) this;
        }

        public B newStyle() {
            mNewStyle = true;
            return (B) this;
        }

        /** Only the first row gets the space. */
        public B onlyFirst() {
            mOnlyFirst = true;
            return (B) this;
        }

        /** The last row gets the space too. */
        public B showLastDivider() {
            mShowLastDivider = true;
            return (B) this;
        }
    }
}
