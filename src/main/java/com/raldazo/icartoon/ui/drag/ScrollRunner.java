/*
 * Moves a carrier along a straight line using a linear Scroller, one queued step at a time. Each
 * run works out the next offset, reports the step from the previous position to the new one
 * through onMove, and queues itself again. Once the scroller has finished it calls onDone.
 */
package com.raldazo.icartoon.ui.drag;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public class ScrollRunner implements Runnable {

    private Scroller mScroller;
    private int lastX, lastY;
    private ICarrier mCarrier;
    /**
     * The default is 250 ms. Any call that passes a duration replaces it, so later calls without a
     * duration use the last value given.
     */
    private int mDuration = 250;

    public ScrollRunner(ICarrier carrier) {
        mCarrier = carrier;
        mScroller = new Scroller(carrier.getContext(), new LinearInterpolator());
    }

    public void start(int endX, int endY) {
        start(endX, endY, mDuration);
    }

    /**
     * 从原点开始平移
     */
    public void start(int endX, int endY, int duration) {
        start(0, 0, endX, endY, duration);
    }

    public void start(int startX, int startY, int endX, int endY) {
        start(startX, startY, endX, endY, mDuration);
    }

    /**
     * 逐渐平移过去
     */
    public void start(int startX, int startY, int endX, int endY, int duration) {
        mDuration = duration;
        // startScroll takes distances rather than end points, so the end values are offsets added
        // to the start. For example, start(100, 0, 50, 0, d) finishes at x = 150.
        mScroller.startScroll(startX, startY, endX, endY, duration);
        // Any pending step is removed before the new one is queued, so a restart does not leave
        // two chains of steps running.
        mCarrier.removeCallbacks(this);
        //首先运行一遍
        mCarrier.post(this);
        lastX = startX;
        lastY = startY;
    }

    public boolean isRunning() {
        return !mScroller.isFinished();
    }

    @Override
    public void run() {
        if (mScroller.computeScrollOffset()) {
            int currX = mScroller.getCurrX();
            int currY = mScroller.getCurrY();
            mCarrier.onMove(lastX, lastY, currX, currY);
            mCarrier.post(this);
            lastX = currX;
            lastY = currY;
        } else {
            // The carrier gets onDone exactly once, on the first run after the scroller reports
            // that it has finished.
            mCarrier.removeCallbacks(this);
            mCarrier.onDone();
        }
    }
}
