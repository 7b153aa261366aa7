/*
 * Draws a list of texts as a vertical wheel whose one piece of scroll state is offset, in pixels,
 * clamped between 0 and (count - 1) row heights. Drags move offset directly through the
 * GestureDetector, while flings and snaps run on the OverScroller and are pulled into offset by
 * computeScroll. When a scroll ends, settle either starts a short snap to the nearest row or, once
 * the wheel is there, reports that index if it differs from reported. The setters used by the
 * dialogs move offset and set reported to the centred index, so programmatic moves fire no
 * listener.
 */
package com.raldazo.icartoon.view.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: a column of texts scrolled by dragging or flinging; it settles with one text in
 * the middle (drawn in the centre color) and reports that text's index to the LoopScrollListener.
 * setInitPosition / setDataList place the wheel without reporting.
 */
public class LoopView extends View {
    /**
     * Seven rows set the preferred measured height.
     */
    private static final int VISIBLE_ITEMS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    /** Null until setDataList: the callers fill a wheel only while it has no list. */
    private List<String> mDataList;
    private LoopScrollListener loopListener;
    /**
     * reported holds the last index the listener was told about, or the index a setter placed, so
     * settling on it again fires nothing.
     */
    private int centerTextColor = 0xFF333333, outerTextColor = 0xFFAFAFAF, initPosition, reported = -1;
    private final float itemHeight;
    /** Scroll in pixels: offset / itemHeight is the index at the centre. */
    private float offset;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        // Row height follows the 16 sp text size: at scaledDensity 2 the text is 32 px and each
        // row is 76.8 px.
        itemHeight = paint.getTextSize() * 2.4f;
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching a moving wheel stops it where it is; returning true lets the detector
                // see the rest of the gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises offset and brings
                // later items to the middle.
                offset = clamp(offset + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated for the same reason, and the fling is bounded to the offset
                // range.
                scroller.fling(0, (int) offset, 0, (int) -velocityY, 0, 0, 0, (int) maxOffset());
                int target = Math.round(scroller.getFinalY() / itemHeight);
                // The landing point is snapped to a whole row: a final 250 px with 76.8 px rows
                // rounds to row 3, which is 230 px.
                scroller.setFinalY((int) (target * itemHeight));
                invalidate();
                return true;
            }
        });
    }

    private float maxOffset() {
        return Math.max(0, (count() - 1) * itemHeight);
    }

    private int count() {
        return mDataList == null ? 0 : mDataList.size();
    }

    private float clamp(float value) {
        return Math.max(0, Math.min(value, maxOffset()));
    }

    private int centerIndex() {
        return count() == 0 ? 0 : Math.max(0, Math.min(count() - 1, Math.round(offset / itemHeight)));
    }

    public void setLoopListener(LoopScrollListener listener) {
        loopListener = listener;
    }

    /** The texts; the wheel keeps its position (moved to the last text if beyond it). */
    public void setDataList(List<String> list) {
        mDataList = list == null ? new ArrayList<String>() : list;
        // initPosition is kept within the new list; for example, index 30 becomes 27 for a 28-item
        // list.
        initPosition = Math.min(initPosition, Math.max(0, mDataList.size() - 1));
        // offset is clamped to the new list's range too, so a shorter list leaves the wheel on its
        // last item.
        offset = clamp(offset);
        reported = centerIndex();
        requestLayout();
        invalidate();
    }

    public List<String> getmDataList() {
        return mDataList;
    }

    /** Puts this index in the middle at once. */
    public void setInitPosition(int position) {
        scroller.forceFinished(true);
        initPosition = Math.max(0, position);
        offset = clamp(initPosition * itemHeight);
        reported = centerIndex();
        invalidate();
    }

    /** Scrolls smoothly to the index last given to setInitPosition. */
    public void startSmoothScrollToInitPos() {
        scroller.forceFinished(true);
        float target = clamp(initPosition * itemHeight);
        scroller.startScroll(0, (int) offset, 0, (int) (target - offset), 300);
        // Marks the destination as reported, so arriving there calls no listener.
        reported = Math.round(target / itemHeight);
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A drag ends with the scroller idle and is settled here; after a fling the scroller is
        // still busy, and computeScroll settles the wheel when the fling ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) settle();
        return handled || super.onTouchEvent(event);
    }

    /** Scrolls to the nearest text, or reports it when already there. */
    private void settle() {
        float target = centerIndex() * itemHeight;
        // startScroll works in whole pixels, so a snap may stop short by less than a pixel; that
        // gap counts as arrived, and offset is then set exactly.
        if (Math.abs(target - offset) >= 1) {
            scroller.startScroll(0, (int) offset, 0, (int) (target - offset), 200);
            invalidate();
            return;
        }
        offset = target;
        int index = centerIndex();
        if (index != reported && count() > 0) {
            reported = index;
            // Keeps initPosition in step, so startSmoothScrollToInitPos returns to the last pick.
            initPosition = index;
            if (loopListener != null) loopListener.onItemSelect(index);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clamp(scroller.getCurrY());
            // The scroller's final frame hands over to settle, which either snaps or reports.
            if (scroller.isFinished()) settle();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f, x = getWidth() / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Shifts the baseline so each text is centred vertically on its row position.
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        int center = centerIndex();
        for (int i = 0; i < count(); i++) {
            // Row i sits i rows below the centre line, moved up by offset; rows more than one row
            // outside the view are skipped.
            float y = centerY + i * itemHeight - offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) continue;
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
            paint.setColor(i == center ? centerTextColor : outerTextColor);
            // setColor resets the alpha, so the fade is applied after it: full opacity at the
            // centre, falling to 40% (alpha 102) at the top and bottom edges.
            paint.setAlpha((int) (255 * (1 - 0.6f * distance)));
            canvas.drawText(mDataList.get(i), x, y + baseline, paint);
        }
        paint.setAlpha(255);
        paint.setColor(0xFFE5E5E5);
        // The two lines frame the middle row, half a row above and half a row below the centre.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }
}
