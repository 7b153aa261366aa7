/*
 * Binds CircleMeFollowActivity's tab widget, view pager and toolbar into its fields with
 * ButterKnife. It searches under the given root view and throws at bind time if an id is missing
 * or has the wrong type. unbind nulls those fields and may run only once; a second call throws
 * because target is cleared first.
 */
package com.raldazo.icartoon.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class CircleMeFollowActivity_ViewBinding implements Unbinder {
    private CircleMeFollowActivity target;

    @UiThread
    public CircleMeFollowActivity_ViewBinding(CircleMeFollowActivity target) {
        // Using the decor view as the root makes the lookups span the whole window, including the
        // content layout set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleMeFollowActivity_ViewBinding(CircleMeFollowActivity target, View source) {
        this.target = target;

        target.tabWidget = Utils.findRequiredViewAsType(source, R.id.tab_widget, "field 'tabWidget'", TabPagerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerFixed.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleMeFollowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabWidget = null;
        target.viewPager = null;
        target.toolBar = null;
    }
}
