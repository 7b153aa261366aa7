/*
 * Assigns DetailChannelActivity's six view fields by looking up their ids under a root view, and
 * sets them back to null in unbind. Constructing an instance binds, unbind releases, and a second
 * unbind throws because the first one clears target.
 */
package com.raldazo.icartoon.ui.detail;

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

public class DetailChannelActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are set; it is null after unbind, which is how a repeated unbind
     * is detected.
     */
    private DetailChannelActivity target;

    @UiThread
    public DetailChannelActivity_ViewBinding(DetailChannelActivity target) {
        // With no root given, the window's decor view is searched, so the content view must
        // already be set, as initView does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailChannelActivity_ViewBinding(DetailChannelActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type throws, naming the
        // quoted field in the message.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
        target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'recycler'", RecyclerViewEmpty.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailChannelActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a second call fail with the exception
        // above.
        this.target = null;

        target.mToolBar = null;
        target.mCanRefreshHeader = null;
        target.mRefresh = null;
        target.recycler = null;
        target.loadingView = null;
        target.footer = null;
    }
}
