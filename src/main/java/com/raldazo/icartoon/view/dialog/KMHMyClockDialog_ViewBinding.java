/*
 * Connects KMHMyClockDialog's annotated fields and its click method to the views of the inflated
 * layout, and can later undo that connection. The constructor looks up each view by id and assigns
 * it to the dialog's field. For each clickable view it installs a debouncing listener that calls
 * onViewClicked and keeps a reference to that view. unbind clears the dialog's fields, detaches
 * those listeners and drops the references; it may run only once per binding.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class KMHMyClockDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private KMHMyClockDialog target;

  /**
   * Kept so unbind can remove this view's listener; there is one such field for each of the eight
   * clickable views.
   */
  private View viewIvClockAuto;

  private View viewTvClockList;

  private View viewTvClockKnow;

  private View viewParentPanel;

  private View viewIvClockSuccess;

  private View viewRlClockDesc;

  private View viewTvClockAuto;

  private View viewRoot;

  /**
   * Uses the dialog itself as the root in which views are looked up.
   */
  @UiThread
  public KMHMyClockDialog_ViewBinding(KMHMyClockDialog target) {
    this(target, target);
  }

  /**
   * Each required lookup throws if its id is missing from source, so the layout must contain every
   * bound id. That includes root, which has no field and only gets a listener.
   */
  @UiThread
  public KMHMyClockDialog_ViewBinding(final KMHMyClockDialog target, View source) {
    this.target = target;

    View view;
    target.mTvClockDays = Utils.findRequiredViewAsType(source, R.id.tv_clock_days, "field 'mTvClockDays'", TextView.class);
    target.mTvClockNum = Utils.findRequiredViewAsType(source, R.id.tv_clock_num, "field 'mTvClockNum'", TextView.class);
    target.mTvClockTips = Utils.findRequiredViewAsType(source, R.id.tv_clock_tips, "field 'mTvClockTips'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", SimpleDraweeView.class);
    target.mFlIcon = Utils.findRequiredViewAsType(source, R.id.fl_icon, "field 'mFlIcon'", FrameLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // Finds the view once, casts it to the field's type, stores it for unbind and registers the
    // click handler; the same pattern repeats for every clickable view below.
    view = Utils.findRequiredView(source, R.id.iv_clock_auto, "field 'mIvClockAuto' and method 'onViewClicked'");
    target.mIvClockAuto = Utils.castView(view, R.id.iv_clock_auto, "field 'mIvClockAuto'", ImageView.class);
    viewIvClockAuto = view;
    // The debouncing listener ignores clicks that arrive before it is re-enabled on the main
    // thread. This limits double handling, such as a quick double tap toggling auto-check-in
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clock_list, "field 'mTvClockList' and method 'onViewClicked'");
    target.mTvClockList = Utils.castView(view, R.id.tv_clock_list, "field 'mTvClockList'", TextView.class);
    viewTvClockList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clock_know, "field 'mTvClockKnow' and method 'onViewClicked'");
    target.mTvClockKnow = Utils.castView(view, R.id.tv_clock_know, "field 'mTvClockKnow'", TextView.class);
    viewTvClockKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parentPanel, "field 'mParentPanel' and method 'onViewClicked'");
    target.mParentPanel = Utils.castView(view, R.id.parentPanel, "field 'mParentPanel'", LinearLayout.class);
    viewParentPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clock_success, "field 'mIvClockSuccess' and method 'onViewClicked'");
    target.mIvClockSuccess = Utils.castView(view, R.id.iv_clock_success, "field 'mIvClockSuccess'", ImageView.class);
    viewIvClockSuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDaySuccess = Utils.findRequiredViewAsType(source, R.id.tv_day_success, "field 'mTvDaySuccess'", TextView.class);
    target.mTvDaySuccessTips = Utils.findRequiredViewAsType(source, R.id.tv_day_success_tips, "field 'mTvDaySuccessTips'", TextView.class);
    target.mCard = Utils.findRequiredViewAsType(source, R.id.card, "field 'mCard'", FrameLayout.class);
    target.mTvContriDesc = Utils.findRequiredViewAsType(source, R.id.tv_contri_desc, "field 'mTvContriDesc'", TextView.class);
    target.mTvExpDesc = Utils.findRequiredViewAsType(source, R.id.tv_exp_desc, "field 'mTvExpDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_clock_desc, "field 'mRlClockDesc' and method 'onViewClicked'");
    target.mRlClockDesc = Utils.castView(view, R.id.rl_clock_desc, "field 'mRlClockDesc'", RelativeLayout.class);
    viewRlClockDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clock_auto, "field 'mTvClockAuto' and method 'onViewClicked'");
    target.mTvClockAuto = Utils.castView(view, R.id.tv_clock_auto, "field 'mTvClockAuto'", TextView.class);
    viewTvClockAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDaySuccessGuard = Utils.findRequiredViewAsType(source, R.id.tv_day_success_guard, "field 'mTvDaySuccessGuard'", TextView.class);
    target.mTvNameGuardDesc = Utils.findRequiredViewAsType(source, R.id.tv_name_guard_desc, "field 'mTvNameGuardDesc'", TextView.class);
    target.mTvFansRank = Utils.findRequiredViewAsType(source, R.id.tv_fans_rank, "field 'mTvFansRank'", TextView.class);
    target.mLlClockExpDesc = Utils.findRequiredViewAsType(source, R.id.ll_clock_exp_desc, "field 'mLlClockExpDesc'", LinearLayout.class);
    target.mIvFansGo = Utils.findRequiredViewAsType(source, R.id.iv_fans_go, "field 'mIvFansGo'", ImageView.class);
    // root has no field here; only its click is bound, and the dialog dismisses itself on that
    // click.
    view = Utils.findRequiredView(source, R.id.root, "method 'onViewClicked'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the stored target first, so a second call throws instead of nulling the fields again.
   * It then sets every bound field to null and removes each stored listener, leaving the dialog
   * without views until it is bound again.
   */
  @Override
  @CallSuper
  public void unbind() {
    KMHMyClockDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvClockDays = null;
    target.mTvClockNum = null;
    target.mTvClockTips = null;
    target.mIvIcon = null;
    target.mFlIcon = null;
    target.mTvName = null;
    target.mIvClockAuto = null;
    target.mTvClockList = null;
    target.mTvClockKnow = null;
    target.mParentPanel = null;
    target.mIvClockSuccess = null;
    target.mTvDaySuccess = null;
    target.mTvDaySuccessTips = null;
    target.mCard = null;
    target.mTvContriDesc = null;
    target.mTvExpDesc = null;
    target.mRlClockDesc = null;
    target.mTvClockAuto = null;
    target.mTvDaySuccessGuard = null;
    target.mTvNameGuardDesc = null;
    target.mTvFansRank = null;
    target.mLlClockExpDesc = null;
    target.mIvFansGo = null;

    // Removing the listeners drops their references to the dialog, so these views no longer call
    // into it.
    viewIvClockAuto.setOnClickListener(null);
    viewIvClockAuto = null;
    viewTvClockList.setOnClickListener(null);
    viewTvClockList = null;
    viewTvClockKnow.setOnClickListener(null);
    viewTvClockKnow = null;
    viewParentPanel.setOnClickListener(null);
    viewParentPanel = null;
    viewIvClockSuccess.setOnClickListener(null);
    viewIvClockSuccess = null;
    viewRlClockDesc.setOnClickListener(null);
    viewRlClockDesc = null;
    viewTvClockAuto.setOnClickListener(null);
    viewTvClockAuto = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
