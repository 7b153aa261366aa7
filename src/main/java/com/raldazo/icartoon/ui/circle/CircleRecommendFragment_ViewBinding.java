/*
 * Connects five view fields of CircleRecommendFragment, including a LoadMoreView footer, to views
 * found by id under a root view, and clears them on unbind. Each lookup names its field, so a
 * required view that is missing or of the wrong type is reported by name. It uses the same ids as
 * the circle list binding (can_refresh_header, can_content_view, refresh, loadingView), with
 * footer added.
 */
package com.raldazo.icartoon.ui.circle;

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

public class CircleRecommendFragment_ViewBinding implements Unbinder {
    private CircleRecommendFragment target;

    @UiThread
    public CircleRecommendFragment_ViewBinding(CircleRecommendFragment target, View source) {
        this.target = target;

        target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
        target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
        target.mLoadMoreView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mLoadMoreView'", LoadMoreView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleRecommendFragment target = this.target;
        // Clearing this.target before the fields lets unbind run once; a repeat call throws
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.canRefreshHeader = null;
        target.canContentView = null;
        target.mLoadMoreView = null;
        target.refresh = null;
        target.mLoadingView = null;
    }
}
