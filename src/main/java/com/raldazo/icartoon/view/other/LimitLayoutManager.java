/*
 * Both scroll directions check the flag first, so turning it off stops drag scrolling on either
 * axis, while LinearLayoutManager still decides which axis its orientation allows.
 */
package com.raldazo.icartoon.view.other;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose scrolling can be switched off (setScrollEnable(false)).
 */
public class LimitLayoutManager extends LinearLayoutManager {
    private boolean scrollEnable = true;

    public LimitLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnable && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnable && super.canScrollHorizontally();
    }
}
