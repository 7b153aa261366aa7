package com.raldazo.icartoon.ui.read;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.canyinghao.canrecyclerview.CanRecyclerViewPager;

/**
 * Keeps the pager set through setViewPager from taking over touch gestures inside this layout;
 * with no pager set it acts as a plain FrameLayout.
 */
public class ReadChapterFooterLayout extends FrameLayout {

    public CanRecyclerViewPager viewPager;

    public void setViewPager(CanRecyclerViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public ReadChapterFooterLayout(@NonNull Context context) {
        super(context);
    }

    public ReadChapterFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadChapterFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (viewPager != null) {
                // Asked again on every event, because a ViewGroup clears the disallow-intercept
                // flag when a new gesture starts.
                viewPager.requestDisallowInterceptTouchEvent(true);
            }
            return super.onInterceptTouchEvent(ev);
        }catch (Throwable e){
            e.printStackTrace();
        }

        // When any Throwable is caught the layout reports false, so it does not intercept and its
        // children still get the event.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (viewPager != null) {
                viewPager.requestDisallowInterceptTouchEvent(true);
            }
            return super.dispatchTouchEvent(ev);
        }catch (Exception e) {
            e.printStackTrace();
            // Exceptions here, unlike on the intercept path, do not include Errors; a caught one
            // marks the event as not handled.
            return false;
        }

    }

}
