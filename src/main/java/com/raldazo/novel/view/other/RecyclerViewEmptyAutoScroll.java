/*
 * Extends a RecyclerView-based list with timed auto-advance. setAutoScroll builds a TimerHandler
 * that posts a delayed message, and each message calls scrollNextPage, which moves to the next
 * item, wraps around, notifies the listener and lets the handler post the next tick. Window
 * attach, focus, visibility and temporary-detach callbacks pause and resume that same handler
 * through startTimer and stopTimer, which share its isStart flag and recycler link. The external
 * start and stop methods let callers pause and resume on top of that, but an external resume only
 * works while the view-level timer is in its started state.
 */
package com.raldazo.novel.view.other;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;

public class RecyclerViewEmptyAutoScroll extends RecyclerViewEmpty {

    /**
     * Index of the item last scrolled to; scrollNextPage increments it before scrolling, and a
     * negative value makes scrollNextPage return false, which stops the timer.
     */
    int position;
    ScrollToChangeListener scrollToChangeListener;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    private boolean isManualScroll;

    public void setManualScroll(boolean manualScroll) {
        isManualScroll = manualScroll;
    }

    public boolean isManualScroll() {
        return isManualScroll;
    }

    boolean isSmoothScrollToPosition = false;

    public void setSmoothScrollToPosition(boolean smoothScrollToPosition) {
        isSmoothScrollToPosition = smoothScrollToPosition;
    }

    public RecyclerViewEmptyAutoScroll(Context context) {
        super(context);
    }

    public RecyclerViewEmptyAutoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptyAutoScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns false without scrolling when there is no adapter, no items or a negative position,
     * and TimerHandler treats false as the signal to stop ticking. Otherwise it returns true even
     * if the scroll call threw, since the exception is only printed.
     */
    public boolean scrollNextPage() {
        if (getAdapter() == null || getAdapter().getItemCount() <= 0 || position < 0) {
            return false;
        }

        position++;
        // Wraps past the end to index 1, not 0: with 5 items and position 4, position becomes 5, 5
        // >= 5, so it is reset to 1.
        if (getAdapter().getItemCount() <= position) {
            position = 1;
        }
        try {
            //开启平滑滚动时用smoothScrollToPosition，否则用scrollToPosition
            if (isSmoothScrollToPosition) {
                smoothScrollToPosition(position);
            } else {
                scrollToPosition(position);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The listener receives the new index after the scroll request, including after a wrap.
        if (scrollToChangeListener != null) {
            scrollToChangeListener.scrollTo(position);
        }
        return true;
    }


    /**
     * 设置自动滚动的时间间隔和起始位置
     */
    public void setAutoScroll(int time, int startScrollPosition) {
        // Clears any previous handler first, so its pending tick is removed and it cannot keep
        // scrolling alongside the new one.
        disableAutoScroll();
        // The handler is tied to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread.
        this.timer = new TimerHandler(time, this);
        this.position = startScrollPosition;
        timer.isStart = true;
        // The first scroll happens one interval after this call and, because scrollNextPage
        // increments first, lands on startScrollPosition + 1; for example (3000, 2) scrolls to
        // item 3 after 3000 ms.
        timer.tick();
    }

    /**
     * 禁用自动轮播
     */
    public void disableAutoScroll() {
        stopTimer();
        // Without a handler, later lifecycle start calls do nothing until setAutoScroll is called
        // again.
        timer = null;
    }

    public interface ScrollToChangeListener {
        void scrollTo(int position);
    }

    public void setScrollToChangeListener(ScrollToChangeListener scrollToChangeListener) {
        this.scrollToChangeListener = scrollToChangeListener;
    }

    TimerHandler timer; //自动播放定时器

    @Override
    protected void onDetachedFromWindow() { //从window中消失调用
        super.onDetachedFromWindow();
        try {
            stopTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {   //绑定到window时调用
        super.onAttachedToWindow();
        try {
            startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {  //只要当前activity的窗口焦点发生改变都会调用此方法。
        super.onWindowFocusChanged(hasWindowFocus);
        // A resume only restarts ticking if the handler was stopped, so repeated focus, attach or
        // visibility events do not queue extra messages.
        if (hasWindowFocus) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The visibility value is the one reported for changedView, which may be this view or one
        // of its ancestors.
        if (visibility == VISIBLE) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    @Override
    public void onStartTemporaryDetach() { //暂时从上级view中脱离
        super.onStartTemporaryDetach();
        stopTimer();
    }

    @Override
    public void onFinishTemporaryDetach() { //重新加入到上级view中
        super.onFinishTemporaryDetach();
        startTimer();
    }

    /**
     * True between a lifecycle startTimer and the next stopTimer. starTexternalTimer checks it, so
     * an external resume cannot restart the timer while the view is detached, hidden or unfocused.
     */
    private boolean isStartOneLevel;

    /**
     * Reattaches the view to the handler, because stopTimer cleared that link, and restarts
     * ticking only if it was stopped; removing queued messages before tick leaves exactly one
     * pending tick.
     */
    private void startTimer() {
        isStartOneLevel = true;
        if (this.timer != null) {
            if (this.timer.recycler == null) {
                this.timer.recycler = this;
            }
            if (!this.timer.isStart) {
                this.timer.isStart = true;
                this.timer.removeCallbacksAndMessages(null);
                this.timer.tick();
            }
        }
    }

    /**
     * Removes the pending tick and clears the handler's view reference, so a paused handler holds
     * nothing of the view; the handler itself is kept for a later startTimer.
     */
    private void stopTimer() {
        isStartOneLevel = false;
        if (this.timer != null) {
            this.timer.removeCallbacksAndMessages(null);
            this.timer.isStart = false;
            this.timer.recycler = null;
        }
    }

    public void starTexternalTimer() {
        if (!isStartOneLevel) {
            return;
        }
        if (this.timer != null) {
            if (this.timer.recycler == null) {
                this.timer.recycler = this;
            }
            if (!this.timer.isStart) {
                this.timer.isStart = true;
                this.timer.removeCallbacksAndMessages(null);
                this.timer.tick();
            }
        }
    }

    /**
     * Pauses like stopTimer but leaves isStartOneLevel set, so a later starTexternalTimer can
     * resume while the view stays active.
     */
    public void stopTexternalTimer() {
        if (this.timer != null) {
            this.timer.removeCallbacksAndMessages(null);
            this.timer.isStart = false;
            this.timer.recycler = null;
        }
    }

    protected boolean isComputPageChange;

    public void setComputPageChange(boolean computPageChange) {
        isComputPageChange = computPageChange;
    }

    public boolean isComputPageChange() {
        return isComputPageChange;
    }

    // ================ 计时器 ================
    public static class TimerHandler extends Handler {  //给handler 设置静态类，这样就不持有外部类的引用了。这样就避免了一些依赖外部类的方法导致的内存泄露问题
        /**
         * Its isStart flag gates both tick and handleMessage, and its recycler link is nulled on
         * stop, so a message delivered after a stop does nothing.
         */
        long interval;
        public RecyclerViewEmptyAutoScroll recycler;
        /**
         * The what code that marks this handler's tick messages; messages with other codes are
         * ignored.
         */
        static final int MSG_TIMER_ID = 888888;
        public boolean isStart;

        TimerHandler(long interval, RecyclerViewEmptyAutoScroll recycler) {
            this.interval = interval;
            this.recycler = recycler;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIMER_ID:
                    if (!this.isStart || recycler == null) {
                        return;
                    }
                    // A false result from scrollNextPage ends the cycle: the handler forgets the
                    // view and marks itself stopped, so a later startTimer can restart it.
                    if (recycler.scrollNextPage()) {
                        tick();
                    } else {
                        this.recycler = null;
                        this.isStart = false;
                    }
                    break;
            }
        }

        /**
         * Posts one delayed tick of interval milliseconds; nothing is sent while stopped.
         */
        public void tick() {
            if (this.isStart) {
                this.sendEmptyMessageDelayed(MSG_TIMER_ID, interval);
            }
        }
    }
}
