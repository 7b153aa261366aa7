/*
 * Binds the circle activity's toolbar, list, refresh, loading and selection views, and routes
 * clicks on two of them, the select-all row and the selection count, to the activity's
 * onViewClicked. The constructor looks up each id under a root view, and a missing required view
 * throws an exception that names the field. unbind nulls all ten activity fields, detaches both
 * listeners and may be called only once.
 */
package com.raldazo.icartoon.ui.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class CommunityCircleActivity_ViewBinding implements Unbinder {
  private CommunityCircleActivity target;

  /**
   * Kept only so unbind can remove the listeners; the other bound views carry no handler.
   */
  private View viewLlSelectAll;

  private View viewTvSelectCount;

  @UiThread
  public CommunityCircleActivity_ViewBinding(CommunityCircleActivity target) {
    // Searches the activity's whole window, so its content view has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityCircleActivity_ViewBinding(final CommunityCircleActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
    target.mLoadMoreView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mLoadMoreView'", LoadMoreView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    // Required because a click handler attaches to it. The optional lookup below finds the same
    // view by its own id and only casts it.
    view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'llSelectAll' and method 'onViewClicked'");
    target.llSelectAll = Utils.findOptionalViewAsType(view, R.id.ll_select_all, "field 'llSelectAll'", LinearLayout.class);
    viewLlSelectAll = view;
    // Both handlers call the same method, so the activity distinguishes select-all from the count
    // view by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_count, "field 'tvSelectCount' and method 'onViewClicked'");
    target.tvSelectCount = Utils.findOptionalViewAsType(view, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
    viewTvSelectCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.operateView = Utils.findRequiredViewAsType(source, R.id.operate_view, "field 'operateView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityCircleActivity target = this.target;
    // A null target means unbind already ran, and a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.canContentView = null;
    target.mLoadMoreView = null;
    target.refresh = null;
    target.mLoadingView = null;
    target.ivSelectAll = null;
    target.llSelectAll = null;
    target.tvSelectAll = null;
    target.tvSelectCount = null;
    target.operateView = null;

    // The listeners capture the activity, so they are detached before the references are dropped.
    viewLlSelectAll.setOnClickListener(null);
    viewLlSelectAll = null;
    viewTvSelectCount.setOnClickListener(null);
    viewTvSelectCount = null;
  }
}
