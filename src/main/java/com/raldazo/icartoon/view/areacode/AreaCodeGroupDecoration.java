package com.raldazo.icartoon.view.areacode;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Letter headers of the area code list: a bar with the group letter above the first row of each
 * group (AreaCode.isTop), the current group's bar pinned at the top; the IndexView is told which
 * letter is at the top.
 */
public class AreaCodeGroupDecoration extends RecyclerView.ItemDecoration {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG), backgroundPaint = new Paint();
    private final int groupHeight, paddingLeft;
    private final IndexView indexView;

    /** textSize and paddingLeft in pixels; the bar is 1.8 text sizes high. */
    public AreaCodeGroupDecoration(int textSize, int backgroundColor, int paddingLeft, int textColor, IndexView indexView) {
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        backgroundPaint.setColor(backgroundColor);
        groupHeight = (int) (textSize * 1.8f);
        this.paddingLeft = paddingLeft;
        this.indexView = indexView;
    }

    private static AreaCode item(RecyclerView parent, int position) {
        return parent.getAdapter() instanceof AreaCodeAdapter ? ((AreaCodeAdapter) parent.getAdapter()).getItem(position) : null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        AreaCode code = item(parent, parent.getChildAdapterPosition(view));
        outRect.set(0, code != null && code.isTop ? groupHeight : 0, 0, 0);
    }

    private void drawBar(Canvas c, RecyclerView parent, int bottom, String letter) {
        int top = bottom - groupHeight;
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        c.drawText(letter == null ? "" : letter, parent.getPaddingLeft() + paddingLeft, top + (groupHeight - metrics.ascent - metrics.descent) / 2, textPaint);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            AreaCode code = item(parent, parent.getChildAdapterPosition(child));
            if (code != null && code.isTop) drawBar(c, parent, child.getTop(), code.groupName);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        AreaCode code = item(parent, position), next = item(parent, position + 1);
        if (code == null) return;
        int bottom = parent.getPaddingTop() + groupHeight;
        // The next group's bar pushes the pinned one up.
        if (next != null && next.isTop && first.getBottom() < bottom) bottom = first.getBottom();
        drawBar(c, parent, bottom, code.groupName);
        if (indexView != null) indexView.select(code.groupName);
    }
}
