/*
 * ButterKnife binding that looks up each annotated view by id under a root view and assigns it to
 * the activity's fields; unbind nulls them all again. The one-argument constructor searches the
 * window's decor view, so the layout must already be set. initView calls setContentView before
 * ButterKnife.bind for this reason.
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

public class MHTWalletTicketDetailActivity_ViewBinding implements Unbinder {

  private MHTWalletTicketDetailActivity target;

  @UiThread
  public MHTWalletTicketDetailActivity_ViewBinding(MHTWalletTicketDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MHTWalletTicketDetailActivity_ViewBinding(MHTWalletTicketDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the field name
    // is quoted in the message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", CanRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'refreshHeader'", ProgressRefreshView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'mContentView'", RecyclerViewEmpty.class);
    target.mLoadMore = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mLoadMore'", LoadMoreView.class);
    // Assigned as a plain View, because the activity declares this field as View.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatus'");
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvBalanceDesc = Utils.findRequiredViewAsType(source, R.id.tv_balance_desc, "field 'tvBalanceDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MHTWalletTicketDetailActivity target = this.target;
    // A second unbind call throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
