/*
 * Binds the activity's annotated fields to views found by id under a root view, and wires both
 * rule views to onViewClicked. It uses click listeners that drop rapid repeat taps. Binding must
 * happen before the activity uses these fields. unbind clears every bound field and both
 * listeners, and can succeed only once.
 */
package com.raldazo.icartoon.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.tab.TabPagerViewTask;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class FansRankListNewActivity_ViewBinding implements Unbinder {
    private FansRankListNewActivity target;

    /**
     * Kept so that unbind can detach the click listeners set here.
     */
    private View tvRuleView;
    private View rlRuleView;

    @UiThread
    public FansRankListNewActivity_ViewBinding(FansRankListNewActivity target) {
        // Uses the window's decor view as the root when none is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FansRankListNewActivity_ViewBinding(final FansRankListNewActivity target, View source) {
        this.target = target;

        // Each required lookup fails when the id is absent or the view has the wrong type; the
        // quoted text names the field in that error.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
        target.mTabPager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'mTabPager'", TabPagerViewTask.class);
        target.mFlTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'mFlTop'", FrameLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerFixed.class);

        View view;
        // The rule view is fetched once as a required view, then cast to TextView for the field;
        // that same view gets the click listener.
        view = Utils.findRequiredView(source, R.id.tv_rule, "field 'mRule' and method 'onViewClicked'");
        target.mRule = Utils.findOptionalViewAsType(view, R.id.tv_rule, "field 'mRule'", TextView.class);
        tvRuleView = view;
        // Debouncing ignores clicks that arrive right after one is handled, so a double tap opens
        // the rules page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);

        // rl_rule has no field; it is bound only to forward its clicks to onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_rule, "method 'onViewClicked'");
        rlRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FansRankListNewActivity target = this.target;
        // A second unbind is rejected because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mTabPager = null;
        target.mFlTop = null;
        target.mViewPager = null;
        target.mRule = null;
        target.mLoadingView = null;

        // Detaching the listeners drops the references to the activity that the anonymous
        // listeners hold.
        tvRuleView.setOnClickListener(null);
        tvRuleView = null;
        rlRuleView.setOnClickListener(null);
        rlRuleView = null;
    }
}
