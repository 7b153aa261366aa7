/*
 * Binds the toolbar, tab bar and pager of SupportRankListNewActivity to their ids and clears them
 * on unbind. The lookups require each view to exist with the given type, so a missing or mistyped
 * view fails at bind time.
 */
package com.raldazo.icartoon.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class SupportRankListNewActivity_ViewBinding implements Unbinder {
    private SupportRankListNewActivity target;

    /**
     * Activity form: binds against the window's decor view, so the activity's content view must
     * already be set.
     */
    @UiThread
    public SupportRankListNewActivity_ViewBinding(SupportRankListNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupportRankListNewActivity_ViewBinding(SupportRankListNewActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
        target.mTabWidget = Utils.findRequiredViewAsType(source, R.id.tab_widget, "field 'mTabWidget'", TabPagerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mViewPager'", ViewPagerFixed.class);

    }

    /**
     * Works once: the first call clears target and the three fields, and a second call throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        SupportRankListNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mTabWidget = null;
        target.mViewPager = null;

    }
}
