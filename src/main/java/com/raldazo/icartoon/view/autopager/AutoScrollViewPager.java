/*
 * One Runnable, posted on the view's own message queue, both turns the page and reposts itself, so
 * the ticks form a single chain. Attaching, or lifting or cancelling a touch, restarts the chain
 * with a full interval. Pressing down or detaching stops it. restart removes before it posts, so
 * repeated attaches or touches never start a second chain.
 */
package com.raldazo.icartoon.view.autopager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;

/**
 * Banner ViewPager that turns to the next page (back to the first after the last) every 4 seconds
 * while it is on screen and not touched.
 */
public class AutoScrollViewPager extends ViewPager {
    private static final int INTERVAL = 4000;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            // With 0 or 1 pages nothing moves, but the tick keeps reposting. Example: 3 pages, on
            // page 2, gives (2 + 1) % 3 = 0, the first page.
            if (count > 1) setCurrentItem((getCurrentItem() + 1) % count, true);
            postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // The tick stops while a finger is down, so the page does not turn under a drag.
        if (action == MotionEvent.ACTION_DOWN) removeCallbacks(next);
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) restart();
        return super.dispatchTouchEvent(ev);
    }

    private void restart() {
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching, so the Runnable does not keep running and holding the view
        // once it is off screen.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
