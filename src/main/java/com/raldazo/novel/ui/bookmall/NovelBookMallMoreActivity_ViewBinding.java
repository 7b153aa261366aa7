/*
 * Binds NovelBookMallMoreActivity's five annotated fields to views in its layout, with no click
 * listeners. The one-argument constructor uses the window's decor view as the search root. Each
 * lookup is required, so a missing view fails during construction. unbind nulls every field and
 * throws on a second call.
 */
package com.raldazo.novel.ui.bookmall;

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

public class NovelBookMallMoreActivity_ViewBinding implements Unbinder {
  private NovelBookMallMoreActivity target;

  @UiThread
  public NovelBookMallMoreActivity_ViewBinding(NovelBookMallMoreActivity target) {
    // Needs the content view to be set already, so that the decor view contains the layout's
    // views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelBookMallMoreActivity_ViewBinding(NovelBookMallMoreActivity target, View source) {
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
    NovelBookMallMoreActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mCanRefreshHeader = null;
    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mLoadingView = null;
  }
}
