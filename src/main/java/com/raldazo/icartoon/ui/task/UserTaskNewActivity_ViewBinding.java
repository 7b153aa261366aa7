/*
 * Looks up the views of UserTaskNewActivity's layout, stores them in the activity's fields and
 * routes taps on the open icon to the activity's onClick. unbind later clears every field and
 * detaches that listener. The constructors must run before the activity touches any bound field,
 * and unbind may run only once per binding.
 */
package com.raldazo.icartoon.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class UserTaskNewActivity_ViewBinding implements Unbinder {
    private UserTaskNewActivity target;

    /**
     * Kept apart from target.ivOpen so that unbind can still reach the view to remove its click
     * listener after the activity field is nulled.
     */
    private View ivOpenView;

    @UiThread
    public UserTaskNewActivity_ViewBinding(UserTaskNewActivity target) {
        // The window's decor view is the search root, so any view inside the activity's content
        // can be found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserTaskNewActivity_ViewBinding(final UserTaskNewActivity target, View source) {
        this.target = target;

        // Each required lookup must find a view of the given class under source. The quoted text
        // names the field in the failure message.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
        target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
        target.recyclerTop = Utils.findRequiredViewAsType(source, R.id.recycler_top, "field 'recyclerTop'", RecyclerView.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.tabPagerView = Utils.findRequiredViewAsType(source, R.id.tab_pager_view, "field 'tabPagerView'", TabPagerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'viewPager'", ViewPagerFixed.class);
        target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", CoordinatorLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
        View view;
        // The icon is found once as a plain required view and then cast from that same view, so
        // the field and the click listener share one instance.
        view = Utils.findRequiredView(source, R.id.iv_open, "field 'ivOpen' and method 'onClick'");
        target.ivOpen = Utils.findOptionalViewAsType(view, R.id.iv_open, "field 'ivOpen'", ImageView.class);
        ivOpenView = view;
        // The debouncing listener ignores a tap that follows too closely on another, so a quick
        // double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserTaskNewActivity target = this.target;
        // this.target is cleared first, so a second unbind call fails here instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.canRefreshHeader = null;
        target.recyclerTop = null;
        target.appbar = null;
        target.tabPagerView = null;
        target.viewPager = null;
        target.canContentView = null;
        target.refresh = null;
        target.loadingView = null;
        target.ivOpen = null;

        ivOpenView.setOnClickListener(null);
        ivOpenView = null;
    }
}
