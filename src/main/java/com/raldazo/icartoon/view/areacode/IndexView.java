/*
 * Lays the letters out in equal rows, centred vertically. Each row is 1.6 text sizes high unless
 * the letters would not fit, in which case the inner height is shared evenly. A touch is mapped
 * back to a row using the same row height and first-row top as drawing, so hit testing matches
 * what is drawn. select lets the list mark the letter at its top without calling the listener,
 * while a touch both marks and reports its letter.
 */
package com.raldazo.icartoon.view.areacode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raldazo.icartoon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Column of index letters; touching or sliding over it selects a letter, which goes to the
 * OnSelectedListener. The selected letter is drawn in the primary color.
 */
public class IndexView extends View {
    public interface OnSelectedListener {
        void onSelected(String index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> indexList = new ArrayList<>();
    private OnSelectedListener listener;
    private String selected;

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexList(List<String> list) {
        indexList.clear();
        // The given list is copied into the view's own list, and a null list just clears the
        // column.
        if (list != null) indexList.addAll(list);
        requestLayout();
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    /** Shows this letter as the selected one, without reporting it. */
    void select(String index) {
        // Null, or the letter already selected, is ignored. This spares a redraw on each frame
        // where the list reports the same top letter.
        if (index != null && !index.equals(selected)) {
            selected = index;
            invalidate();
        }
    }

    private float rowHeight() {
        // Example: 20 letters, text size 36 px, inner height 900 px gives min(57.6, 45) = 45 px
        // per row. An empty list gives 0, which onTouchEvent avoids dividing by.
        return indexList.isEmpty() ? 0 : Math.min(paint.getTextSize() * 1.6f, (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexList.size());
    }

    private float firstRowTop() {
        // Spare height is split evenly above and below the rows. With the numbers above, the spare
        // height is zero.
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - rowHeight() * indexList.size()) / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is two text sizes plus padding, resolved against the width spec. Height takes what
        // the parent offers.
        int width = (int) (paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight(), top = firstRowTop(), x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < indexList.size(); i++) {
            String index = indexList.get(i);
            paint.setColor(getResources().getColor(index.equals(selected) ? R.color.colorPrimary : R.color.colorBlack6));
            // Ascent is negative, so (row - ascent - descent) / 2 puts the middle of the glyphs at
            // the middle of the row.
            canvas.drawText(index, x, top + row * i + (row - metrics.ascent - metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // With no letters the touch is left to View, since rowHeight would be 0 here.
        if (indexList.isEmpty()) return super.onTouchEvent(event);
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) return true;
        // A touch above the first row or below the last is clamped to that end letter.
        int i = (int) ((event.getY() - firstRowTop()) / rowHeight());
        String index = indexList.get(Math.max(0, Math.min(indexList.size() - 1, i)));
        // A move reports only when the letter changes. A fresh press always reports, so pressing
        // the letter already marked still reaches the listener.
        if (!index.equals(selected) || action == MotionEvent.ACTION_DOWN) {
            selected = index;
            invalidate();
            if (listener != null) listener.onSelected(index);
        }
        return true;
    }
}
