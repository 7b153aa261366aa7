/*
 * Connects the four view fields of CircleRecommendCircleFragment to views under a given root and
 * clears them again. The constructor looks up each view by id with findRequiredViewAsType, passing
 * the field name so that a missing or wrongly typed view is reported by field. unbind nulls the
 * stored target before the fields, so a second unbind finds no target and throws
 * IllegalStateException.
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
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

public class CircleRecommendCircleFragment_ViewBinding implements Unbinder {
    private CircleRecommendCircleFragment target;

    @UiThread
    public CircleRecommendCircleFragment_ViewBinding(CircleRecommendCircleFragment target, View source) {
        this.target = target;

        target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
        target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleRecommendCircleFragment target = this.target;
        // After unbind the fragment's view fields are null, which is why its reset listener checks
        // the header before use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCanRefreshHeader = null;
        target.mRecyclerViewEmpty = null;
        target.mRefresh = null;
        target.mLoadingView = null;
    }
}
