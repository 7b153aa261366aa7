/*
 * Lets a row's first child slide left with a ViewDragHelper to reveal the second child, which is
 * laid out at the right edge behind it. offset mirrors the content's current left position, from 0
 * when closed to minus the menu width when open. It drives isOpen, is reapplied after each layout,
 * and is compared in moved to raise the subclass hooks. A release decides open or closed from the
 * fling speed or the distance dragged. The helper then settles the content there frame by frame
 * through computeScroll. close animates back and quickClose jumps back, both ending at offset 0.
 */
package com.raldazo.novel.view.layoutmanager;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A row whose first child (the content) slides left under the finger to show the second child (the
 * menu, e.g. a delete button) laid at the right edge behind it. Let go past half the menu, or flung
 * left, it opens; otherwise it closes. Without a menu child nothing slides.
 */
public class SwipeDeleteLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private View content, menu;
    /**
     * While false, no drag can start and this view no longer consumes touches for itself.
     */
    private boolean swipeEnable = true;
    /**
     * The content's left edge relative to closed: 0 when closed, minus the menu width when fully
     * open.
     */
    private int offset;

    public SwipeDeleteLayout(Context context) {
        this(context, null);
    }

    public SwipeDeleteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the content can be dragged, and only when swiping is enabled and the menu
                // has a width. A row without a menu therefore never slides.
                return swipeEnable && child == content && menuWidth() > 0;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return menuWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // The content moves between closed and fully open. With a 200px menu, a left of
                // -250 becomes -200 and a left of 30 becomes 0.
                return Math.max(-menuWidth(), Math.min(0, left));
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                // Stops the parent, such as a scrolling list, from taking over the gesture once a
                // drag has begun.
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                moved(left);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Velocity is in pixels per second. A fling faster than 1000 to the left opens and
                // one faster than 1000 to the right closes. Otherwise position decides: with a
                // 200px menu, a release at -120 opens and one at -80 closes.
                boolean open = xvel < -1000 || (xvel <= 1000 && releasedChild.getLeft() < -menuWidth() / 2);
                dragHelper.settleCapturedViewAt(open ? -menuWidth() : 0, releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(SwipeDeleteLayout.this);
            }
        });
    }

    /** Hooks for subclasses: a swipe started opening (true) or closing (false); it ended open or closed. */
    protected void onSwipeStart(boolean opening) {
    }

    protected void onSwipeEnd(boolean open) {
    }

    protected View getContent() {
        return content;
    }

    protected View getMenu() {
        return menu;
    }

    private int menuWidth() {
        return menu == null ? 0 : menu.getWidth();
    }

    private void moved(int left) {
        int full = -menuWidth();
        // A start is reported when the content leaves a resting position: leftward from closed
        // means opening, rightward from fully open means closing.
        if (offset == 0 && left < 0) {
            onSwipeStart(true);
        } else if (offset == full && left > full) {
            onSwipeStart(false);
        }
        int before = offset;
        offset = left;
        if (left == 0 && before != 0) {
            onSwipeEnd(false);
        } else if (left == full && before != full && full != 0) {
            onSwipeEnd(true);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child is the content and the second is the menu. Any further children are
        // ignored.
        content = getChildCount() > 0 ? getChildAt(0) : null;
        menu = getChildCount() > 1 ? getChildAt(1) : null;
        if (content != null) {
            // Moving the content to the front makes it draw over the menu, so the menu shows only
            // where the content has slid away.
            bringChildToFront(content);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (menu != null) {
            int w = menu.getMeasuredWidth();
            // The menu is pinned to the right padding edge at its measured width, keeping the
            // vertical position the FrameLayout gave it.
            menu.layout(getWidth() - getPaddingRight() - w, menu.getTop(), getWidth() - getPaddingRight(), menu.getBottom());
        }
        if (content != null && offset != 0) {
            // The FrameLayout layout puts the content back at its resting place, so the stored
            // offset is reapplied to keep an open row open after re-layout.
            content.offsetLeftAndRight(offset);
        }
    }

    public boolean isOpen() {
        return offset != 0;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    /** Slides back closed. */
    public void close() {
        // smoothSlideViewTo returns true only when there is distance to cover, and computeScroll
        // then drives the animation. The position callback updates offset as the content moves.
        if (content != null && offset != 0 && dragHelper.smoothSlideViewTo(content, 0, content.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** Closed at once, without animation. */
    public void quickClose() {
        dragHelper.abort();
        if (content != null && offset != 0) {
            // Shifting by minus the current left puts the content at 0 at once. moved(0) is called
            // directly because no drag callback runs for this shift, so it updates offset and
            // raises the closed hook.
            content.offsetLeftAndRight(-content.getLeft());
            moved(0);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle animation, and another frame is requested while it is
        // still moving.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // The touch is claimed whenever a swipe is possible, so the drag helper keeps receiving
        // the rest of the gesture. Otherwise the default handling decides.
        return swipeEnable && menuWidth() > 0 || super.onTouchEvent(event);
    }
}
