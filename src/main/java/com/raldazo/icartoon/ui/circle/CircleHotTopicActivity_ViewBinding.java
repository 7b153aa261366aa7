/*
 * Binds the activity's six view fields and later clears them, using ButterKnife's required-view
 * helper. The constructor finds each view by id under the given root, casts it to the field's type
 * and stores it on the target. unbind sets the same fields and the target reference to null. The
 * activity's ButterKnife.bind(this) call in initView reaches this class by ButterKnife's naming
 * rule.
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
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class CircleHotTopicActivity_ViewBinding implements Unbinder {
    private CircleHotTopicActivity target;

    @UiThread
    public CircleHotTopicActivity_ViewBinding(CircleHotTopicActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run, as it
        // does in initView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleHotTopicActivity_ViewBinding(CircleHotTopicActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
        target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
        target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
        target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CircleHotTopicActivity target = this.target;
        if (target == null) {
            // A binding can be cleared only once, and a second call throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolBar = null;
        target.mCanRefreshHeader = null;
        target.mRecyclerViewEmpty = null;
        target.mFooter = null;
        target.mRefresh = null;
        target.mLoadingView = null;
    }
}
