/*
 * Wraps both ViewPager touch entry points in a catch of IllegalArgumentException, turning the
 * failure into a plain false.
 */
package com.raldazo.icartoon.view.preview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** ViewPager that drops the pointer-index errors ViewPager throws on some multi-touch sequences. */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false counts the event as unhandled, and the touch goes on without a crash.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false leaves the touch with the child instead of intercepting it.
            return false;
        }
    }
}
