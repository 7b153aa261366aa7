/*
 * Reserves a one-pixel gap below a row and paints the divider drawable into that gap. Each row is
 * tested by looking one item ahead in the AreaCodeAdapter. getItemOffsets and onDraw run the same
 * test, so the gap and the line always agree.
 */
package com.raldazo.icartoon.view.areacode;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One-pixel divider under each row that is followed by a row of the same letter group, inset by
 * the given left and right margins in pixels.
 */
public class AreaCodeDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int marginLeft, marginRight;

    public AreaCodeDividerDecoration(Drawable divider, int marginLeft, int marginRight) {
        this.divider = divider;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    /**
     * Returns false for any other adapter and for a view not bound to a position. A row followed
     * by a group's first row (isTop) gets no line, so a line never sits right above a letter bar.
     */
    private static boolean dividerBelow(RecyclerView parent, int position) {
        if (!(parent.getAdapter() instanceof AreaCodeAdapter) || position == RecyclerView.NO_POSITION) return false;
        AreaCode next = ((AreaCodeAdapter) parent.getAdapter()).getItem(position + 1);
        return next != null && !next.isTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, dividerBelow(parent, parent.getChildAdapterPosition(view)) ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!dividerBelow(parent, parent.getChildAdapterPosition(child))) continue;
            // Adding translationY keeps the line with its row while item animations move the row.
            // The line fills the one-pixel gap directly under the row's bottom.
            int top = child.getBottom() + (int) child.getTranslationY();
            // The line spans the list's inner width, less the two margins.
            divider.setBounds(parent.getPaddingLeft() + marginLeft, top, parent.getWidth() - parent.getPaddingRight() - marginRight, top + 1);
            divider.draw(c);
        }
    }
}
