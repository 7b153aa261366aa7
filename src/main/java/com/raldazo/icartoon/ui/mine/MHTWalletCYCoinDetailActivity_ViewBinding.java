/*
 * Assigns the activity's bound view fields from a view hierarchy and later clears them. The
 * one-argument constructor uses the window's decor view as the source. The two-argument
 * constructor looks up each id with Butter Knife's required-view helpers, which fail with an
 * exception naming the field if a view is absent. unbind nulls the same nine fields and can
 * succeed only once.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class MHTWalletCYCoinDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private MHTWalletCYCoinDetailActivity target;

  @UiThread
  public MHTWalletCYCoinDetailActivity_ViewBinding(MHTWalletCYCoinDetailActivity target) {
    // Reads the window's decor view, so the activity's content must already be set, which is why
    // setContentView comes before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MHTWalletCYCoinDetailActivity_ViewBinding(MHTWalletCYCoinDetailActivity target,
      View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", CanRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'refreshHeader'", ProgressRefreshView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'mContentView'", RecyclerViewEmpty.class);
    target.mLoadMore = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mLoadMore'", LoadMoreView.class);
    // Bound as a plain View with no type check, since only its layout params are used.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatus'");
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvBalanceDesc = Utils.findRequiredViewAsType(source, R.id.tv_balance_desc, "field 'tvBalanceDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MHTWalletCYCoinDetailActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even an interrupted unbind is treated as done.
    this.target = null;

    target.mToolBar = null;
    target.mRefreshView = null;
    target.refreshHeader = null;
    target.mLoadingView = null;
    target.mContentView = null;
    target.mLoadMore = null;
    target.viewStatus = null;
    target.tvBalance = null;
    target.tvBalanceDesc = null;
  }
}
