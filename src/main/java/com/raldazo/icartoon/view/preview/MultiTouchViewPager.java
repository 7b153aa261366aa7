package com.raldazo.icartoon.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of zoomable pages: while two fingers are down it leaves the gesture to the page (a pinch
 * never turns the page); pointer-index errors are dropped as in ViewPagerFixed.
 */
public class MultiTouchViewPager extends ViewPagerFixed {

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getPointerCount() < 2 && super.onInterceptTouchEvent(ev);
    }
}
