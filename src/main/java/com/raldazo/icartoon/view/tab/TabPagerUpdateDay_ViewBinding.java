/*
 * Binds TabPagerUpdateDay's tabLayout and rootView fields to their views by id, and clears them
 * again in unbind.
 */
package com.raldazo.icartoon.view.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class TabPagerUpdateDay_ViewBinding implements Unbinder {
    private TabPagerUpdateDay target;

    @UiThread
    public TabPagerUpdateDay_ViewBinding(TabPagerUpdateDay target) {
        // Uses the target itself as the view in which the ids are looked up.
        this(target, target);
    }

    @UiThread
    public TabPagerUpdateDay_ViewBinding(TabPagerUpdateDay target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is of the wrong type; the quoted field name goes
        // into the error message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CustomTabLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabPagerUpdateDay target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.rootView = null;
    }
}
