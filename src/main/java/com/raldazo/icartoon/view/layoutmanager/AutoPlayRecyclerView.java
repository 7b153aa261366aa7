/*
 * The next Runnable reposts itself every INTERVAL ms on the view's own message queue. playing
 * records whether start() was called, so touches and reattaching can resume the loop, while
 * removeCallbacks only stops the pending run.
 */
package com.raldazo.icartoon.view.layoutmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView with a ViewPagerLayoutManager that turns to the next item every 3 seconds (back to
 * the first after the last) from start() until pause(), not while touched or off screen.
 */
public class AutoPlayRecyclerView extends RecyclerView {
    private static final int INTERVAL = 3000;
    private boolean playing;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With no pager manager, no adapter or fewer than two items, nothing turns. The timer
            // still reposts, so play resumes once items arrive.
            if (getLayoutManager() instanceof ViewPagerLayoutManager && getAdapter() != null && getAdapter().getItemCount() > 1) {
                ViewPagerLayoutManager manager = (ViewPagerLayoutManager) getLayoutManager();
                int target = manager.getCurrentPosition() + 1;
                // Wraps to the start: with 5 items and item 4 current, target 5 becomes 0.
                ScrollHelper.smoothScrollToPosition(AutoPlayRecyclerView.this, manager, target >= getAdapter().getItemCount() ? 0 : target);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AutoPlayRecyclerView(Context context) {
        this(context, null);
    }

    public AutoPlayRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        playing = true;
        // Removing first keeps repeated start calls from stacking several timers.
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    public void pause() {
        playing = false;
        removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A finger down stops the timer; up or cancel restarts a full interval, but only while
        // playing.
        if (action == MotionEvent.ACTION_DOWN) removeCallbacks(next);
        else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && playing) start();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer off screen but keeps playing, so onAttachedToWindow resumes it.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
