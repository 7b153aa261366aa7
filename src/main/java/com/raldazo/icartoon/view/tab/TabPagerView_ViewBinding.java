/*
 * Binds the indicator and the tab layout of TabPagerView by id from the source view into the
 * target's fields, failing when either view is missing or of another type. unbind sets both fields
 * and the stored target to null, so calling it a second time throws IllegalStateException.
 */
package com.raldazo.icartoon.view.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class TabPagerView_ViewBinding implements Unbinder {
    private TabPagerView target;

    @UiThread
    public TabPagerView_ViewBinding(TabPagerView target) {
        this(target, target);
    }

    @UiThread
    public TabPagerView_ViewBinding(TabPagerView target, View source) {
        this.target = target;

        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ShapeIndicatorView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CustomTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabPagerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicator = null;
        target.tabLayout = null;
    }
}
