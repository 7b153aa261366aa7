/*
 * Wraps an activity's content view and feeds touches to a ViewDragHelper that captures the content
 * only when a drag starts at the tracked edge. Each move stores contentLeft and scrollPercent.
 * drawChild uses them for the scrim, onLayout to keep the offset across relayouts, and the
 * listener code to report the threshold. Release settles the content at 0 or at full width, and
 * reaching full width finishes the activity without a transition. Nothing can be captured before
 * attachToActivity, since content is null until then.
 */
package com.raldazo.icartoon.view.swipe;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes an activity's content (attachToActivity) and lets a drag from the tracked edge slide it
 * away: released past a third of the width (or flung right) it slides out and the activity
 * finishes; otherwise it slides back. The activity below shows through a dimming scrim.
 */
public class SwipeBackLayout extends FrameLayout {
    public interface SwipeListener {
        /** state: ViewDragHelper.STATE_IDLE (0), STATE_DRAGGING (1) or STATE_SETTLING (2). */
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    /**
     * Fraction of the content width; used both for the one-time listener call and for the release
     * decision.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;
    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;
    private View content;
    /**
     * overThreshold makes onScrollOverThreshold fire once per drag; it is cleared on each edge
     * touch and in scrollToFinishActivity.
     */
    private boolean enableGesture = true, overThreshold;
    /**
     * contentLeft is the content's last left offset, put back in onLayout.
     */
    private int edgeFlag = ViewDragHelper.EDGE_LEFT, contentLeft;
    private float scrollPercent;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Listeners hear onEdgeTouch on any edge touch, even when the gesture is disabled
                // or the child is not the content.
                boolean edge = dragHelper.isEdgeTouched(edgeFlag, pointerId);
                if (edge) {
                    overThreshold = false;
                    for (SwipeListener listener : listeners) listener.onEdgeTouch(edgeFlag);
                }
                return enableGesture && child == content && edge;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // Any positive range lets ViewDragHelper check touch slop horizontally; the actual
                // limits come from clampViewPositionHorizontal.
                return 1;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Only rightward travel: with width 1080, left -20 gives 0 and 1200 gives 1080.
                return Math.max(0, Math.min(left, child.getWidth()));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                contentLeft = left;
                // Example: left 324 of width 1080 gives 0.3; a zero width gives 0 instead of
                // dividing by zero.
                scrollPercent = changedView.getWidth() == 0 ? 0 : left / (float) changedView.getWidth();
                invalidate();
                // Only while a finger drags, so settling past 0.3 after release reports nothing.
                if (!overThreshold && scrollPercent >= SCROLL_THRESHOLD && dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                    overThreshold = true;
                    for (SwipeListener listener : listeners) listener.onScrollOverThreshold();
                }
                // The isFinishing check keeps finish from repeating on later moves at full width.
                // The zero transition is used because the slide itself was the exit animation.
                if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int width = releasedChild.getWidth();
                // Any rightward velocity slides out and any leftward one slides back, even past
                // the threshold. At zero velocity the position decides: 0.35 slides out, 0.3
                // slides back.
                boolean out = xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD);
                // The settle only advances through continueSettling in computeScroll, which this
                // invalidate triggers.
                dragHelper.settleCapturedViewAt(out ? width : 0, 0);
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                for (SwipeListener listener : listeners) listener.onScrollStateChange(state, scrollPercent);
            }
        });
        dragHelper.setEdgeTrackingEnabled(edgeFlag);
        // Minimum fling speed of 400 dp/s, e.g. 1200 px/s at density 3.
        dragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /** Edge the drag starts from: ViewDragHelper.EDGE_LEFT (1), EDGE_RIGHT, EDGE_TOP, EDGE_BOTTOM. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        edgeFlag = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** Moves the activity's content into this layout, and this layout into the window. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The content moves away from the decor view, so it takes the theme's window background to
        // stay opaque over the scrim.
        if (background != 0) decorChild.setBackgroundResource(background);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    /** Slides the content out to the right and finishes the activity. */
    public void scrollToFinishActivity() {
        // Not attached or not laid out: finish without sliding.
        if (content == null || content.getWidth() == 0) {
            if (activity != null) activity.finish();
            return;
        }
        overThreshold = false;
        // Reaching full width ends in onViewPositionChanged, which finishes the activity.
        dragHelper.smoothSlideViewTo(content, content.getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture) return false;
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableGesture) return false;
        dragHelper.processTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        // Re-posts each frame until the settle ends.
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A relayout resets the child's left; e.g. left 0 with contentLeft 500 shifts it back by
        // 500.
        if (content != null && contentLeft != 0) content.offsetLeftAndRight(contentLeft - content.getLeft());
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == content && scrollPercent > 0 && dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            // The scrim fades as the content leaves: 153 (0x99) alpha at 0, 76 at 0.5, then
            // shifted into black's alpha byte.
            int alpha = (int) (0x99 * (1 - scrollPercent));
            canvas.save();
            // Only the strip left of the content, where the screen below shows, is dimmed.
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        return result;
    }
}
