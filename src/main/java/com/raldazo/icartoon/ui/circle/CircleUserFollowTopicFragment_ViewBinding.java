/*
 * Attaches the refresh header, list, footer, refresh layout and loading view of
 * CircleUserFollowTopicFragment's layout to the fragment's fields, and detaches them in unbind.
 * The lookups run once in the constructor against the given root view. Clearing the fields lets
 * the fragment drop its view tree, and each binding can be unbound only once.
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

public class CircleUserFollowTopicFragment_ViewBinding implements Unbinder {
    private CircleUserFollowTopicFragment target;

    @UiThread
    public CircleUserFollowTopicFragment_ViewBinding(CircleUserFollowTopicFragment target, View source) {
        this.target = target;

        // A missing id or a wrong view type makes the lookup throw an exception naming the field,
        // so a broken layout fails at bind time.
        target.mCanRefreshHeader= Utils.findRequiredViewAsType(source,R.id.can_refresh_header,"field 'mCanRefreshHeader'", ProgressRefreshView.class);
        target.mRecyclerViewEmpty= Utils.findRequiredViewAsType(source,R.id.can_content_view,"field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
        target.mFooter= Utils.findRequiredViewAsType(source,R.id.footer,"field 'mFooter'", LoadMoreView.class);
        target.mRefresh= Utils.findRequiredViewAsType(source,R.id.refresh,"field 'mRefresh'", CanRefreshLayout.class);
        target.mLoadingView= Utils.findRequiredViewAsType(source,R.id.loadingView,"field 'mLoadingView'", ProgressLoadingView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CircleUserFollowTopicFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");}
        // Dropping the target reference before the fields is what makes a repeated unbind throw.
        this.target = null;

        target.mCanRefreshHeader = null;
        target.mRecyclerViewEmpty = null;
        target.mFooter = null;
        target.mRefresh = null;
        target.mLoadingView = null;
    }
}
