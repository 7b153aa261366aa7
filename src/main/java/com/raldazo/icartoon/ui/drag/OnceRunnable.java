/*
 * A Runnable that posts itself on a View at most once until it has run or been removed. mScheduled
 * records whether a post is still pending.
 */
package com.raldazo.icartoon.ui.drag;

import android.view.View;

/**
 * 一次Runnable的简单封装
 * 注意：当多负责多个OnceRunable的单线程调度，请自行维护
 */
public abstract class OnceRunnable implements Runnable {

    private boolean mScheduled;

    public abstract void onRun();

    @Override
    public final void run() {
        onRun();
        // The flag is cleared only after onRun returns. A postSelf made from inside onRun still
        // sees the flag set, so that post is ignored.
        mScheduled = false;
    }

    public void postSelf(View view) {
        postDelaySelf(view, 0);
    }

    public void postDelaySelf(View view, int delayMillis) {
        // Repeated calls while a post is pending are ignored, even when the delay is different.
        if (!mScheduled) {
            view.postDelayed(this, delayMillis);
            mScheduled = true;
        }
    }

    public boolean isRunning() {
        return mScheduled;
    }

    public void removeSelf(View view) {
        mScheduled = false;
        view.removeCallbacks(this);
    }

}
