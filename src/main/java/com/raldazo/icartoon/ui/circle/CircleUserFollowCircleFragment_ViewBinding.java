/*
 * Binds the five list-screen views of CircleUserFollowCircleFragment's layout to its fields, and
 * later clears them. The constructor finds each view by id under source and stores it on the
 * fragment. unbind nulls those fields so the fragment no longer holds the view tree, and it can
 * succeed only once per binding.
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

public class CircleUserFollowCircleFragment_ViewBinding implements Unbinder {
    private CircleUserFollowCircleFragment target;

    @UiThread
    public CircleUserFollowCircleFragment_ViewBinding(CircleUserFollowCircleFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent under source or the
        // view has another type, so a layout mismatch fails at bind time.
        target.mCanRefreshHeader= Utils.findRequiredViewAsType(source,R.id.can_refresh_header,"field 'mCanRefreshHeader'", ProgressRefreshView.class);
        target.mRecyclerViewEmpty= Utils.findRequiredViewAsType(source,R.id.can_content_view,"field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
        target.mFooter= Utils.findRequiredViewAsType(source,R.id.footer,"field 'mFooter'", LoadMoreView.class);
        target.mRefresh= Utils.findRequiredViewAsType(source,R.id.refresh,"field 'mRefresh'", CanRefreshLayout.class);
        target.mLoadingView= Utils.findRequiredViewAsType(source,R.id.loadingView,"field 'mLoadingView'", ProgressLoadingView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CircleUserFollowCircleFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");}
        // The stored target is cleared before the fields, so a second unbind hits the exception
        // above.
        this.target = null;

        target.mCanRefreshHeader = null;
        target.mRecyclerViewEmpty = null;
        target.mFooter = null;
        target.mRefresh = null;
        target.mLoadingView = null;
    }
}
