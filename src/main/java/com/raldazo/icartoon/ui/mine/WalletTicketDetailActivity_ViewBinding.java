/*
 * Binds WalletTicketDetailActivity's view fields to views found under a root view, and sends
 * clicks on tv_extra and iv_rule to the activity's onViewClicked. Each lookup goes through
 * ButterKnife's required-view helpers, which throw when an id is absent or a view has the wrong
 * type, so every listed id must exist in the layout. unbind reverses the work: it nulls every
 * field, detaches both click listeners, and throws if called a second time.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class WalletTicketDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null marks the bindings as cleared.
   */
  private WalletTicketDetailActivity target;

  /**
   * Both click views are kept so unbind can remove their listeners.
   */
  private View tExtraClickView;
  private View ivRuleClickView;

  @UiThread
  public WalletTicketDetailActivity_ViewBinding(WalletTicketDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set, as
    // initView does with setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletTicketDetailActivity_ViewBinding(final WalletTicketDetailActivity target,
      View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", CanRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'refreshHeader'", ProgressRefreshView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'mContentView'", RecyclerViewEmpty.class);
    target.mLoadMore = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mLoadMore'", LoadMoreView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_balance_title, "field 'tvBalanceTitle'", TextView.class);
    target.rlPanel = Utils.findRequiredViewAsType(source, R.id.rl_panel, "field 'rlPanel'", RelativeLayout.class);
    // shadow and panelSpace are bound as plain View, so no type cast is checked.
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    View view;
    // The view is looked up once and used for the field, the listener and the later removal; the
    // description names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.tv_extra, "field 'tExtra' and method 'onViewClicked'");
    target.tExtra = Utils.castView(view, R.id.tv_extra, "field 'tExtra'", TextView.class);
    tExtraClickView = view;
    // DebouncingOnClickListener ignores a rapid repeat click before it forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rule, "field 'ivRule' and method 'onViewClicked'");
    target.ivRule = Utils.castView(view, R.id.iv_rule, "field 'ivRule'", ImageView.class);
    ivRuleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.panelSpace = Utils.findRequiredView(source, R.id.space, "field 'panelSpace'");
    target.collapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletTicketDetailActivity target = this.target;
    // A second unbind fails here with a clear message instead of a NullPointerException on the
    // cleared click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets late network callbacks detect teardown, since the activity checks
    // mLoadingView for null before updating views.
    target.mToolBar = null;
    target.mRefreshView = null;
    target.refreshHeader = null;
    target.mLoadingView = null;
    target.mContentView = null;
    target.mLoadMore = null;
    target.ivLogo = null;
    target.tvBalanceTitle = null;
    target.rlPanel = null;
    target.shadow = null;
    target.tvBalance = null;
    target.tExtra = null;
    target.ivRule = null;
    target.panelSpace = null;
    target.collapsingLayout = null;

    // Detaching the listeners stops the views from holding the activity through the click
    // callbacks.
    tExtraClickView.setOnClickListener(null);
    tExtraClickView = null;
    ivRuleClickView.setOnClickListener(null);
    ivRuleClickView = null;
  }
}
