/*
 * Binds the tab layout and the root frame of TabPagerViewTask by id from the source view into the
 * target's fields, failing when either view is missing or of another type. unbind sets both fields
 * and the stored target to null, so a second unbind throws IllegalStateException.
 */
package com.raldazo.icartoon.view.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class TabPagerViewTask_ViewBinding implements Unbinder {
    private TabPagerViewTask target;

    @UiThread
    public TabPagerViewTask_ViewBinding(TabPagerViewTask target) {
        this(target, target);
    }

    @UiThread
    public TabPagerViewTask_ViewBinding(TabPagerViewTask target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CustomTabLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabPagerViewTask target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.rootView = null;
    }
}
