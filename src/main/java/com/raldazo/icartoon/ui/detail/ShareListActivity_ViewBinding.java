/*
 * Binds ShareListActivity's six view fields: the constructor looks up each view by id in the given
 * root, or the window's decor view by default, and assigns it to the matching field, and unbind
 * clears them again.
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

public class ShareListActivity_ViewBinding implements Unbinder {
  private ShareListActivity target;

  @UiThread
  public ShareListActivity_ViewBinding(ShareListActivity target) {
    // With no root given, views are found in the activity's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareListActivity_ViewBinding(ShareListActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerView'", RecyclerViewEmpty.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mCanRefreshHeader = null;
    target.mRecyclerView = null;
    target.mFooter = null;
    target.mRefresh = null;
    target.mLoadingView = null;
  }
}
