/*
 * Binds the five views NovelFansRankListActivity uses from its layout and clears them again. Every
 * lookup is required, so a layout missing any of these ids makes the constructor throw. Unbind may
 * run only once.
 */
package com.raldazo.novel.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

public class NovelFansRankListActivity_ViewBinding implements Unbinder {
  private NovelFansRankListActivity target;

  /**
   * Searches from the activity's window decor view, so the content view must be set first. That is
   * why initView binds right after setContentView.
   */
  @UiThread
  public NovelFansRankListActivity_ViewBinding(NovelFansRankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelFansRankListActivity_ViewBinding(NovelFansRankListActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", NovelMyToolBar.class);
    target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", NovelProgressRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerView'", RecyclerViewEmpty.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", NovelProgressLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelFansRankListActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw. Afterwards the activity's
    // view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mCanRefreshHeader = null;
    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mLoadingView = null;
  }
}
