/*
 * Binds the activity's tab widget, pager and toolbar, looking them up either in the window's decor
 * view or in a given root view, and nulls them on unbind. unbind may be called only once; a second
 * call throws.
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

public class CircleUserFollowActivity_ViewBinding implements Unbinder {

    private CircleUserFollowActivity target;

    @UiThread
    public CircleUserFollowActivity_ViewBinding(CircleUserFollowActivity circleUserFollowActivity) {
        // The one-argument form searches the whole window, so it must run after setContentView has
        // installed the layout, or the required lookups fail.
        this(circleUserFollowActivity, circleUserFollowActivity.getWindow().getDecorView());
    }

    @UiThread
    public CircleUserFollowActivity_ViewBinding(CircleUserFollowActivity circleUserFollowActivity, View view) {
        this.target = circleUserFollowActivity;
        circleUserFollowActivity.tabWidget = Utils.findRequiredViewAsType(view, R.id.tab_widget, "field 'tabWidget'", TabPagerView.class);
        circleUserFollowActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", ViewPagerFixed.class);
        circleUserFollowActivity.toolBar = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleUserFollowActivity circleUserFollowActivity = this.target;
        if (circleUserFollowActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the fields, so a repeated unbind stops at the check above
        // instead of clearing the fields again.
        this.target = null;
        circleUserFollowActivity.tabWidget = null;
        circleUserFollowActivity.viewPager = null;
        circleUserFollowActivity.toolBar = null;
    }
}
