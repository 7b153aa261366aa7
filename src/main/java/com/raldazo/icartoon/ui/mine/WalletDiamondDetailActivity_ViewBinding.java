/*
 * Binds the views of the diamond wallet detail screen's layout onto the activity's fields and
 * routes clicks on two of them to the activity's onViewClicked handler. The two-argument
 * constructor looks up each required view by id inside the given root and casts it to the field's
 * type. The one-argument form uses the window's decor view as that root. The two clickable views
 * are kept in fields so that unbind can detach their listeners. unbind nulls every bound field and
 * may succeed only once per binding.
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

public class WalletDiamondDetailActivity_ViewBinding implements Unbinder {

  /**
   * Holds the activity until unbind. Null afterwards marks the binding as cleared.
   */
  private WalletDiamondDetailActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View tExtraClickView;
  private View ivRuleClickView;

  @UiThread
  public WalletDiamondDetailActivity_ViewBinding(WalletDiamondDetailActivity target) {
    // The decor view is the root of the whole window, so the content view must already be set or
    // the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletDiamondDetailActivity_ViewBinding(final WalletDiamondDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is of a different
    // type. The quoted text names the field in that error message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", CanRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'refreshHeader'", ProgressRefreshView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'mContentView'", RecyclerViewEmpty.class);
    target.mLoadMore = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mLoadMore'", LoadMoreView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_balance_title, "field 'tvBalanceTitle'", TextView.class);
    target.rlPanel = Utils.findRequiredViewAsType(source, R.id.rl_panel, "field 'rlPanel'", RelativeLayout.class);
    // tv_extra is looked up once without a type so that the same instance both fills tExtra and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_extra, "field 'tExtra' and method 'onViewClicked'");
    target.tExtra = Utils.castView(view, R.id.tv_extra, "field 'tExtra'", TextView.class);
    tExtraClickView = view;
    // The debouncing listener ignores rapid repeat clicks. Both listeners call the same
    // onViewClicked, which must tell the views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // shadow and panelSpace are bound as plain View, so no cast is needed.
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    view = Utils.findRequiredView(source, R.id.iv_rule, "field 'ivRule' and method 'onViewClicked'");
    target.ivRule = Utils.castView(view, R.id.iv_rule, "field 'ivRule'", ImageView.class);
    ivRuleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.panelSpace = Utils.findRequiredView(source, R.id.space, "field 'panelSpace'");
    target.collapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletDiamondDetailActivity target = this.target;
    // A second unbind throws instead of silently repeating the work.
    if(target == null)
      throw new IllegalStateException("Bindings already cleared.");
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
    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity after unbind.
    tExtraClickView.setOnClickListener(null);
    tExtraClickView = null;
    ivRuleClickView.setOnClickListener(null);
    ivRuleClickView = null;
  }
}
