/*
 * Wraps the imported WebView to tell a listener about scroll offset changes, vertical drags and
 * taps, and to record whether the page actually scrolled. dispatchTouchEvent classifies gestures
 * against the system touch slop without consuming them. Meanwhile onScrollChanged and a delayed
 * runnable race to set isInit, and whichever runs first decides isSupportScroll. reset clears both
 * flags and the pending runnable so the test can run again.
 */
package com.raldazo.icartoon.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.tencent.smtt.sdk.WebView;

public class NewWebView extends WebView {
    private NewWebView.OnScrollChangeListener mOnScrollChangeListener;
    /**
     * Set to true only when a scroll change arrives before isInit is set, that is, before the
     * one-second timer started by a vertical drag fires.
     */
    private boolean isSupportScroll = false;
    private boolean isInit;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isInit = true;
        }
    };

    public NewWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop(); //可以被认为是滚动的最小距离
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public boolean isSupportScroll() {
        return isSupportScroll;
    }

    public void reset() {
        // Removing the runnable first stops an old timer from marking a fresh page as initialised.
        removeCallbacks(runnable);
        isInit = false;
        isSupportScroll = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Only the first scroll change while uninitialised counts. Later changes leave
        // isSupportScroll alone.
        if (!isInit) {
            isSupportScroll = true;
            isInit = true;
        }
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    private float startX, startY;

    private int mTouchSlop;//可以被认为是滚动的最小距离

    /**
     * 用于监听webview 触摸动作: 点击与纵向滚动
     **/
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();

                break;

            case MotionEvent.ACTION_MOVE:

                float moveX = event.getX();
                float moveY = event.getY();
                float dx = moveX - startX;
                float dy = moveY - startY;
                float absDx = Math.abs(dx);
                float absDy = Math.abs(dy);

                // A vertical drag means the distance from the down point is at least the slop and
                // larger than the horizontal movement. With slop 8, dx 3 and dy 10 qualifies, but
                // dx 12 and dy 10 does not.
                if (Math.abs(dy) >= mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (mOnScrollChangeListener != null) {
                        mOnScrollChangeListener.onScroll();
                        // If no scroll change arrives within one second of the latest qualifying
                        // move, the runnable sets isInit and isSupportScroll stays false. Each
                        // such move restarts that second, and only while a listener is set.
                        if (!isInit) {
                            removeCallbacks(runnable);
                            postDelayed(runnable,1000);
                        }

                    }
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float tux = event.getX();
                float tuy = event.getY();
                dx = tux - startX;
                dy = tuy - startY;

                absDx = Math.abs(dx);
                absDy = Math.abs(dy);

                // A release within the slop on both axes counts as a click, and this includes
                // cancel.
                if (absDx < mTouchSlop && absDy < mTouchSlop) {// 是个点击事件 , 并且 没有滚动
                    if (mOnScrollChangeListener != null) {
                        mOnScrollChangeListener.onClick();
                    }
                }
                break;
            default:
                break;
        }
        // Events are always passed on, so the page still receives every touch.
        return super.dispatchTouchEvent(event);
    }

    public void setOnNewScrollChangeListener(NewWebView.OnScrollChangeListener listener) {
        this.mOnScrollChangeListener = listener;
    }

    public interface OnScrollChangeListener {
         void onScrollChanged(int l, int t, int oldl, int oldt);

         void onScroll();

        void onClick();
    }
}
