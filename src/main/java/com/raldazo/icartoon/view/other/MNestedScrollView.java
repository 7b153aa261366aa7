/*
 * Extends the support NestedScrollView to report a scroll state (idle, touch scroll or fling) and
 * each scroll offset change to one listener. Touch events set or clear a touched flag, and
 * onScrollChanged picks touch scroll or fling from that flag. A main-looper handler polls the
 * scroll position every 80 ms after release or fling movement, and reports idle once the position
 * stops changing. The touch callbacks and the handler share the flag, the last state and the
 * polled position.
 */
package com.raldazo.icartoon.view.other;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class MNestedScrollView extends android.support.v4.widget.NestedScrollView {
    private static final boolean DEBUG = false;

    private boolean mIsTouched = false;
    private OnScrollListener mOnScrollListener;
    /**
     * Last reported state. setScrollState compares against it, so each state is sent only when it
     * changes.
     */
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    private static final int MSG_SCROLL = 1;
    private static final int CHECK_SCROLL_STOP_DELAY_MILLIS = 80;
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // Position seen at the previous poll. Because it starts at MIN_VALUE, the first poll
        // always reschedules, so idle comes at least two delays after release. For example, a lift
        // at y=500 with no fling stores 500 at 80 ms, then sees 500 again at 160 ms and reports
        // idle.
        private int mLastY = Integer.MIN_VALUE;

        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == MSG_SCROLL) {
                int y = getScrollY();
                log("handleMessage, lastY = " + mLastY + ", y = " + y);
                // Idle needs both no finger down and no movement across one whole delay. While the
                // finger is down, the poll keeps rescheduling.
                if(!mIsTouched && mLastY == y) {
                    mLastY = Integer.MIN_VALUE;
                    setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                } else {
                    mLastY = y;
                    restartCheckStopTiming();
                }
                return true;
            }
            return false;
        }
    });

    private void restartCheckStopTiming() {
        // Dropping the pending message first keeps at most one check queued, so each scroll change
        // pushes the idle check a full delay further out.
        mHandler.removeMessages(MSG_SCROLL);
        mHandler.sendEmptyMessageDelayed(MSG_SCROLL, CHECK_SCROLL_STOP_DELAY_MILLIS);
    }

    public MNestedScrollView(Context context) {
        super(context);
    }

    public MNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN is only seen here. Up and cancel are checked on both the intercept and touch
        // paths, so release is caught whichever path the event takes.
        handleDownEvent(ev);
        handleUpEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleUpEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(mIsTouched) {
            setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        } else {
            setScrollState(OnScrollListener.SCROLL_STATE_FLING);
            // Movement without a finger down counts as a fling, and each such change restarts the
            // stop check.
            restartCheckStopTiming();
        }
        if(mOnScrollListener != null) {
            mOnScrollListener.onScroll(this, mIsTouched, l, t, oldl, oldt);
        }
    }

    private void handleDownEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            mIsTouched = true;
        }
    }

    private void handleUpEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Release starts the stop check even if nothing scrolled. In that case setScrollState
        // suppresses the repeated IDLE.
        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mIsTouched = false;
            restartCheckStopTiming();
        }
    }

    private void setScrollState(int newScrollState) {
        if(mScrollState != newScrollState) {
            mScrollState = newScrollState;
            if(mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(this, newScrollState);
            }
        }
    }

    /**
     * States reach onScrollStateChanged as plain ints 0 to 2. onScroll's isTouchEvent is the
     * touched flag at the time of that change.
     */
    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(MNestedScrollView scrollView, int scrollState);

        void onScroll(MNestedScrollView scrollView, boolean isTouchEvent, int l, int t, int oldl, int oldt);
    }

    private void log(String msg) {
        // DEBUG is a false constant, so logging stays off unless the constant is changed.
        if(DEBUG) {
            Log.e(MNestedScrollView.class.getSimpleName(), msg);
        }
    }
}
