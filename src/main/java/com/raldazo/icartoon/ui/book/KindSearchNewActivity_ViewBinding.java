/*
 * Connects six fields of KindSearchNewActivity to views in its layout: the refresh header and
 * layout, the list, the load-more footer, the loading view and the toolbar. The one-argument
 * constructor uses the window's decor view as the lookup root and must run after the content view
 * is set. No clicks are bound, so unbind only sets the fields to null, and it may be called once.
 */
package com.raldazo.icartoon.ui.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class KindSearchNewActivity_ViewBinding implements Unbinder {
    private KindSearchNewActivity target;

    @UiThread
    public KindSearchNewActivity_ViewBinding(KindSearchNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KindSearchNewActivity_ViewBinding(KindSearchNewActivity target, View source) {
        this.target = target;

        // Every lookup is required and throws with the field's name if the view is missing or has
        // the wrong type.
        target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
        target.recyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'recyclerViewEmpty'", RecyclerViewEmpty.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KindSearchNewActivity target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.canRefreshHeader = null;
        target.recyclerViewEmpty = null;
        target.footer = null;
        target.refresh = null;
        target.loadingView = null;
        target.toolBar = null;
    }
}
