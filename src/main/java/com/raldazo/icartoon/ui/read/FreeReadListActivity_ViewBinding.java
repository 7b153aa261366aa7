/*
 * Binds the views of the free-read list screen into fields of a FreeReadListActivity and routes
 * the clicks of nineteen views to that activity's single onViewClicked method. The constructor
 * looks up every view by id under one root view and casts it to the field's declared type. For
 * each clickable view it also keeps the raw View in this object and attaches a debouncing
 * listener. unbind undoes both halves: it first clears the activity's fields, then detaches and
 * forgets each stored listener view. An instance binds once in its constructor and may be unbound
 * exactly once.
 */
package com.raldazo.icartoon.ui.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class FreeReadListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from the constructor until unbind. A null value is the marker that
   * unbind has already run, which is why unbind checks it before doing anything else.
   */
  private FreeReadListActivity target;

  /**
   * Each of these nineteen fields keeps one clickable view so unbind can remove its listener. Six
   * of them (the wenhao views) have no matching activity field, so this object holds the only
   * reference.
   */
  private View tvOpenmemberBtnView;
  private View tvDotaskActionView;
  private View tvDotaskBtnView;
  private View tvDotaskWaitReceiveCoinView;
  private View btnQqView;
  private View btnQqZoneView;
  private View btnWchatView;
  private View btnWchatCircleView;
  private View btnSinaView;
  private View tvTimingBtnView;
  private View tvAdBtnView;
  private View tvLimlitlineBtnView;
  private View tvLimittimeBtnView;
  private View ivLimittimeWenhaoView;
  private View ivLimlitlineWenhaoView;
  private View ivTimingWenhaoView;
  private View ivTaskWenhaoView;
  private View ivAdvWenhaoView;
  private View ivShareWenhaoView;

  /**
   * Uses the window's decor view as the lookup root, so the whole activity layout is searched. It
   * must run after the activity's content view has been set; otherwise the required lookups below
   * find nothing and throw.
   */
  @UiThread
  public FreeReadListActivity_ViewBinding(FreeReadListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is "required": ButterKnife's Utils throws IllegalStateException when an id
   * is absent under source or when the view is not of the requested class. The quoted description
   * names the field and method, so the exception identifies which binding failed. A layout missing
   * any of these ids therefore fails here rather than later with a null field.
   */
  @UiThread
  public FreeReadListActivity_ViewBinding(final FreeReadListActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. It holds the uncast View between the lookup, the cast into
    // the activity field and the assignment to the listener-tracking field.
    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    target.tvRemember = Utils.findRequiredViewAsType(source, R.id.tv_remember, "field 'tvRemember'", TextView.class);
    target.ivSelecterRemember = Utils.findRequiredViewAsType(source, R.id.iv_selecter_remember, "field 'ivSelecterRemember'", AppCompatCheckBox.class);
    target.tvOpenmemberDes = Utils.findRequiredViewAsType(source, R.id.tv_openmember_des, "field 'tvOpenmemberDes'", TextView.class);
    // Clickable views are found untyped first and then cast with castView, because the same
    // untyped reference is also stored for unbind. Views that only need a field use the single
    // findRequiredViewAsType call instead.
    view = Utils.findRequiredView(source, R.id.tv_openmember_btn, "field 'tvOpenmemberBtn' and method 'onViewClicked'");
    target.tvOpenmemberBtn = Utils.castView(view, R.id.tv_openmember_btn, "field 'tvOpenmemberBtn'", TextView.class);
    tvOpenmemberBtnView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a fast double tap reaches onViewClicked once. Every listener in this constructor calls the
    // same method with the clicked view, so the activity must branch on v's id to tell the buttons
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dotask_action, "field 'tvDotaskAction' and method 'onViewClicked'");
    target.tvDotaskAction = Utils.castView(view, R.id.tv_dotask_action, "field 'tvDotaskAction'", TextView.class);
    tvDotaskActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDotaskPrice = Utils.findRequiredViewAsType(source, R.id.tv_dotask_price, "field 'tvDotaskPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dotask_btn, "field 'tvDotaskBtn' and method 'onViewClicked'");
    target.tvDotaskBtn = Utils.castView(view, R.id.tv_dotask_btn, "field 'tvDotaskBtn'", TextView.class);
    tvDotaskBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dotask_wait_receive_coin, "field 'tvDotaskWaitReceiveCoin' and method 'onViewClicked'");
    target.tvDotaskWaitReceiveCoin = Utils.castView(view, R.id.tv_dotask_wait_receive_coin, "field 'tvDotaskWaitReceiveCoin'", TextView.class);
    tvDotaskWaitReceiveCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These five buttons are bound as LinearLayout containers, so a tap anywhere inside the
    // container triggers the click, not just on a text or icon child.
    view = Utils.findRequiredView(source, R.id.btn_qq, "field 'btnQq' and method 'onViewClicked'");
    target.btnQq = Utils.castView(view, R.id.btn_qq, "field 'btnQq'", LinearLayout.class);
    btnQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq_zone, "field 'btnQqZone' and method 'onViewClicked'");
    target.btnQqZone = Utils.castView(view, R.id.btn_qq_zone, "field 'btnQqZone'", LinearLayout.class);
    btnQqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wchat, "field 'btnWchat' and method 'onViewClicked'");
    target.btnWchat = Utils.castView(view, R.id.btn_wchat, "field 'btnWchat'", LinearLayout.class);
    btnWchatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wchat_circle, "field 'btnWchatCircle' and method 'onViewClicked'");
    target.btnWchatCircle = Utils.castView(view, R.id.btn_wchat_circle, "field 'btnWchatCircle'", LinearLayout.class);
    btnWchatCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sina, "field 'btnSina' and method 'onViewClicked'");
    target.btnSina = Utils.castView(view, R.id.btn_sina, "field 'btnSina'", LinearLayout.class);
    btnSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTimingDes = Utils.findRequiredViewAsType(source, R.id.tv_timing_des, "field 'tvTimingDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_timing_btn, "field 'tvTimingBtn' and method 'onViewClicked'");
    target.tvTimingBtn = Utils.castView(view, R.id.tv_timing_btn, "field 'tvTimingBtn'", TextView.class);
    tvTimingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad_btn, "field 'tvAdBtn' and method 'onViewClicked'");
    target.tvAdBtn = Utils.castView(view, R.id.tv_ad_btn, "field 'tvAdBtn'", TextView.class);
    tvAdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here the root containers, loading view and refresh views get fields only and no
    // listener. The activity reads or toggles them but does not receive their clicks through this
    // binding.
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", NestedScrollView.class);
    target.llTimingRoot = Utils.findRequiredViewAsType(source, R.id.ll_timing_root, "field 'llTimingRoot'", FrameLayout.class);
    target.llShareRoot = Utils.findRequiredViewAsType(source, R.id.ll_share_root, "field 'llShareRoot'", FrameLayout.class);
    target.llAdRoot = Utils.findRequiredViewAsType(source, R.id.ll_ad_root, "field 'llAdRoot'", FrameLayout.class);
    target.llOpenVipRoot = Utils.findRequiredViewAsType(source, R.id.ll_open_vip_root, "field 'llOpenVipRoot'", FrameLayout.class);
    target.llDoTaskRoot = Utils.findRequiredViewAsType(source, R.id.ll_do_task_root, "field 'llDoTaskRoot'", FrameLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.tvMore = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvShareLimit = Utils.findRequiredViewAsType(source, R.id.tv_share_limit, "field 'tvShareLimit'", TextView.class);
    target.tvAdvLimit = Utils.findRequiredViewAsType(source, R.id.tv_adv_limit, "field 'tvAdvLimit'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
    target.tvLimlitlineDes = Utils.findRequiredViewAsType(source, R.id.tv_limlitline_des, "field 'tvLimlitlineDes'", TextView.class);
    target.tvLimlitlineLimitUserNum = Utils.findRequiredViewAsType(source, R.id.tv_limlitline_limit_user_num, "field 'tvLimlitlineLimitUserNum'", TextView.class);
    target.tvLimlitlineLimitAllNum = Utils.findRequiredViewAsType(source, R.id.tv_limlitline_limit_all_num, "field 'tvLimlitlineLimitAllNum'", TextView.class);
    // The limlitline and limittime ids are used exactly as the layout and activity spell them.
    // Renaming one side without the other makes this lookup throw.
    view = Utils.findRequiredView(source, R.id.tv_limlitline_btn, "field 'tvLimlitlineBtn' and method 'onViewClicked'");
    target.tvLimlitlineBtn = Utils.castView(view, R.id.tv_limlitline_btn, "field 'tvLimlitlineBtn'", TextView.class);
    tvLimlitlineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_limittime_btn, "field 'tvLimittimeBtn' and method 'onViewClicked'");
    target.tvLimittimeBtn = Utils.castView(view, R.id.tv_limittime_btn, "field 'tvLimittimeBtn'", TextView.class);
    tvLimittimeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLimitlineRoot = Utils.findRequiredViewAsType(source, R.id.ll_limitline_root, "field 'llLimitlineRoot'", FrameLayout.class);
    target.llLimitTimeroot = Utils.findRequiredViewAsType(source, R.id.ll_limittime_root, "field 'llLimitTimeroot'", FrameLayout.class);
    target.tvLimittimeLimitUserNum = Utils.findRequiredViewAsType(source, R.id.tv_limittime_limit_user_num, "field 'tvLimittimeLimitUserNum'", TextView.class);
    target.tvBalanceCoin = Utils.findRequiredViewAsType(source, R.id.tv_balance_coin, "field 'tvBalanceCoin'", TextView.class);
    target.tvDotaskSubsidyPriceDes = Utils.findRequiredViewAsType(source, R.id.tv_dotask_subsidy_price_des, "field 'tvDotaskSubsidyPriceDes'", TextView.class);
    target.tvAdvDes = Utils.findRequiredViewAsType(source, R.id.tv_adv_des, "field 'tvAdvDes'", TextView.class);
    target.tvShareDes = Utils.findRequiredViewAsType(source, R.id.tv_share_des, "field 'tvShareDes'", TextView.class);
    target.tvTimingLimit = Utils.findRequiredViewAsType(source, R.id.tv_timing_limit, "field 'tvTimingLimit'", TextView.class);
    target.tvLimittimeDes = Utils.findRequiredViewAsType(source, R.id.tv_limittime_des, "field 'tvLimittimeDes'", TextView.class);
    // The six wenhao views get a listener but no activity field; the description mentions only the
    // method for that reason. The activity can reach them only through the v passed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_limittime_wenhao, "method 'onViewClicked'");
    ivLimittimeWenhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_limlitline_wenhao, "method 'onViewClicked'");
    ivLimlitlineWenhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_timing_wenhao, "method 'onViewClicked'");
    ivTimingWenhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_task_wenhao, "method 'onViewClicked'");
    ivTaskWenhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_adv_wenhao, "method 'onViewClicked'");
    ivAdvWenhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wenhao, "method 'onViewClicked'");
    ivShareWenhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeReadListActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so a later or repeated call fails fast at the check
    // above even if something below throws.
    this.target = null;

    // Clearing the activity's view fields stops the activity from holding the old view hierarchy
    // after unbinding. Code in the activity that touches these fields afterwards will get a
    // NullPointerException.
    target.mToolBar = null;
    target.tvRemember = null;
    target.ivSelecterRemember = null;
    target.tvOpenmemberDes = null;
    target.tvOpenmemberBtn = null;
    target.tvDotaskAction = null;
    target.tvDotaskPrice = null;
    target.tvDotaskBtn = null;
    target.tvDotaskWaitReceiveCoin = null;
    target.btnQq = null;
    target.btnQqZone = null;
    target.btnWchat = null;
    target.btnWchatCircle = null;
    target.btnSina = null;
    target.tvTimingDes = null;
    target.tvTimingBtn = null;
    target.tvAdBtn = null;
    target.canContentView = null;
    target.llTimingRoot = null;
    target.llShareRoot = null;
    target.llAdRoot = null;
    target.llOpenVipRoot = null;
    target.llDoTaskRoot = null;
    target.mLoadingView = null;
    target.tvMore = null;
    target.tvShareLimit = null;
    target.tvAdvLimit = null;
    target.refresh = null;
    target.canRefreshHeader = null;
    target.tvLimlitlineDes = null;
    target.tvLimlitlineLimitUserNum = null;
    target.tvLimlitlineLimitAllNum = null;
    target.tvLimlitlineBtn = null;
    target.tvLimittimeBtn = null;
    target.llLimitlineRoot = null;
    target.llLimitTimeroot = null;
    target.tvLimittimeLimitUserNum = null;
    target.tvBalanceCoin = null;
    target.tvDotaskSubsidyPriceDes = null;
    target.tvAdvDes = null;
    target.tvShareDes = null;
    target.tvTimingLimit = null;
    target.tvLimittimeDes = null;

    // Each listener captures target, so a view that outlives the activity would otherwise keep the
    // activity reachable through its click listener. Removing the listener and then nulling the
    // stored view breaks both links; the fields are non-null here because the constructor either
    // set all of them or threw.
    tvOpenmemberBtnView.setOnClickListener(null);
    tvOpenmemberBtnView = null;
    tvDotaskActionView.setOnClickListener(null);
    tvDotaskActionView = null;
    tvDotaskBtnView.setOnClickListener(null);
    tvDotaskBtnView = null;
    tvDotaskWaitReceiveCoinView.setOnClickListener(null);
    tvDotaskWaitReceiveCoinView = null;
    btnQqView.setOnClickListener(null);
    btnQqView = null;
    btnQqZoneView.setOnClickListener(null);
    btnQqZoneView = null;
    btnWchatView.setOnClickListener(null);
    btnWchatView = null;
    btnWchatCircleView.setOnClickListener(null);
    btnWchatCircleView = null;
    btnSinaView.setOnClickListener(null);
    btnSinaView = null;
    tvTimingBtnView.setOnClickListener(null);
    tvTimingBtnView = null;
    tvAdBtnView.setOnClickListener(null);
    tvAdBtnView = null;
    tvLimlitlineBtnView.setOnClickListener(null);
    tvLimlitlineBtnView = null;
    tvLimittimeBtnView.setOnClickListener(null);
    tvLimittimeBtnView = null;
    ivLimittimeWenhaoView.setOnClickListener(null);
    ivLimittimeWenhaoView = null;
    ivLimlitlineWenhaoView.setOnClickListener(null);
    ivLimlitlineWenhaoView = null;
    ivTimingWenhaoView.setOnClickListener(null);
    ivTimingWenhaoView = null;
    ivTaskWenhaoView.setOnClickListener(null);
    ivTaskWenhaoView = null;
    ivAdvWenhaoView.setOnClickListener(null);
    ivAdvWenhaoView = null;
    ivShareWenhaoView.setOnClickListener(null);
    ivShareWenhaoView = null;
  }
}
