/*
 * Assigns the activity's bound view fields and later clears them. The single-argument constructor
 * uses the window's decor view as the lookup root. The two-argument constructor finds each id
 * under that root and stores it in the matching field, and a missing view or one of the wrong type
 * fails right away. unbind sets every field back to null and can run only once.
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

public class MHTWalletDiamondDetailActivity_ViewBinding implements Unbinder {
  private MHTWalletDiamondDetailActivity target;

  @UiThread
  public MHTWalletDiamondDetailActivity_ViewBinding(MHTWalletDiamondDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MHTWalletDiamondDetailActivity_ViewBinding(MHTWalletDiamondDetailActivity target,
      View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", CanRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'refreshHeader'", ProgressRefreshView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'mContentView'", RecyclerViewEmpty.class);
    target.mLoadMore = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mLoadMore'", LoadMoreView.class);
    // viewStatus is declared as a plain View, so it is looked up without a type check.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatus'");
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvBalanceDesc = Utils.findRequiredViewAsType(source, R.id.tv_balance_desc, "field 'tvBalanceDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MHTWalletDiamondDetailActivity target = this.target;
    // A second unbind call reaches this check and throws, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails instead of clearing the fields
    // again.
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
