/*
 * Wires WalletCYCoinDetailActivity's annotated fields to views in its layout and connects the
 * recharge button and the rule icon to its onViewClicked method. The constructor looks up each
 * required view by id and casts it to the field's type. It keeps the two clickable views so that
 * unbind can detach their listeners. unbind clears every field and listener and may be called only
 * once.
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

/**
 * Each instance serves one activity; target becomes null after unbind, which is how a second call
 * is detected.
 */
public class WalletCYCoinDetailActivity_ViewBinding implements Unbinder {
  private WalletCYCoinDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View boundTExtraView;

  private View boundIvRuleView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public WalletCYCoinDetailActivity_ViewBinding(WalletCYCoinDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletCYCoinDetailActivity_ViewBinding(final WalletCYCoinDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has another type, so layout mismatches show up at bind time.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", CanRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'refreshHeader'", ProgressRefreshView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'mContentView'", RecyclerViewEmpty.class);
    target.mLoadMore = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mLoadMore'", LoadMoreView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_balance_title, "field 'tvBalanceTitle'", TextView.class);
    target.rlPanel = Utils.findRequiredViewAsType(source, R.id.rl_panel, "field 'rlPanel'", RelativeLayout.class);
    View view;
    // This view and the rule icon are each bound to both a field and a method, so lookup and cast
    // are split to keep the raw view for its listener.
    view = Utils.findRequiredView(source, R.id.tv_extra, "field 'tExtra' and method 'onViewClicked'");
    target.tExtra = Utils.castView(view, R.id.tv_extra, "field 'tExtra'", TextView.class);
    boundTExtraView = view;
    // ButterKnife's debouncing listener forwards the click to onViewClicked, which picks the
    // action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // shadow and panelSpace are plain View fields, so no cast is needed.
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    view = Utils.findRequiredView(source, R.id.iv_rule, "field 'ivRule' and method 'onViewClicked'");
    target.ivRule = Utils.castView(view, R.id.iv_rule, "field 'ivRule'", ImageView.class);
    boundIvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.panelSpace = Utils.findRequiredView(source, R.id.space, "field 'panelSpace'");
    target.collapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies and clears target first, so a repeated unbind throws instead of clearing the fields a
    // second time.
    WalletCYCoinDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRefreshView = null;
    target.refreshHeader = null;
    target.mLoadingView = null;
    target.mContentView = null;
    target.mLoadMore = null;
    target.ivLogo = null;
    target.tvBalanceTitle = null;
    target.rlPanel = null;
    target.tExtra = null;
    target.tvBalance = null;
    target.shadow = null;
    target.ivRule = null;
    target.panelSpace = null;
    target.collapsingLayout = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which refer
    // to the activity.
    boundTExtraView.setOnClickListener(null);
    boundTExtraView = null;
    boundIvRuleView.setOnClickListener(null);
    boundIvRuleView = null;
  }
}
