/*
 * Blank header or footer for the refresh library: a plain FrameLayout that satisfies every
 * CanRefresh callback with an empty body, so it shows only the children it is given.
 */
package com.raldazo.icartoon.view.progress;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.canyinghao.canrefresh.CanRefresh;

/**
 * 空的底部刷新view
 */

public class EmptyMoreView extends FrameLayout implements CanRefresh {

    public EmptyMoreView(@NonNull Context context) {
        super(context);
    }

    public EmptyMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyMoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Nothing in these callbacks reacts to header/footer role, pull position, release or
     * completion, so none of these events changes this view.
     */
    @Override
    public void setIsHeaderOrFooter(boolean isHeaderOrFooter) {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onPositionChange(float y) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onReleaseNoEnough(float y) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onReset() {

    }

}
