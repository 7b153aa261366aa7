/*
 * Connects NovelWalletActivity's six annotated fields (toolbar, refresh layout and four text
 * views) to views found under a root view. It sends clicks on the coin-record row, the
 * payment-record row and the recharge button to onViewClicked through debouncing listeners. The
 * three clickable views are kept in fields so unbind can remove their listeners and null every
 * reference it set. A binder is built once per bind, and unbind may run only once.
 */
package com.raldazo.novel.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

public class NovelWalletActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a repeated unbind detectable.
   */
  private NovelWalletActivity target;

  private View viewCoinsRecord;

  private View viewPaymentRecord;

  private View viewRecharge;

  @UiThread
  public NovelWalletActivity_ViewBinding(NovelWalletActivity target) {
    // Uses the window's decor view as the root, matching ButterKnife.bind(this) on an activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelWalletActivity_ViewBinding(final NovelWalletActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the type is wrong, so layout mismatches fail here
    // and not later at a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", NovelMyToolBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", CanRefreshLayout.class);
    target.tvCoinsBalance = Utils.findRequiredViewAsType(source, R.id.tv_coins_balance, "field 'tvCoinsBalance'", TextView.class);
    target.tvCoinsRecharge = Utils.findRequiredViewAsType(source, R.id.tv_coins_recharge, "field 'tvCoinsRecharge'", TextView.class);
    target.tvCoinsGive = Utils.findRequiredViewAsType(source, R.id.tv_coins_give, "field 'tvCoinsGive'", TextView.class);
    target.tvPaymentNotes = Utils.findRequiredViewAsType(source, R.id.tv_payment_notes, "field 'tvPaymentNotes'", TextView.class);
    // Each clickable view is saved in a field first so unbind can reach it again.
    view = Utils.findRequiredView(source, R.id.rl_coins_record, "method 'onViewClicked'");
    viewCoinsRecord = view;
    // The debouncing wrapper is the only guard against repeated taps, since onViewClicked itself
    // does not filter them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_payment_record, "method 'onViewClicked'");
    viewPaymentRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onViewClicked'");
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before this.target is cleared, and a second call throws
    // IllegalStateException.
    NovelWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRefreshView = null;
    target.tvCoinsBalance = null;
    target.tvCoinsRecharge = null;
    target.tvCoinsGive = null;
    target.tvPaymentNotes = null;

    // Removing the listeners stops the views from holding references back into the activity after
    // unbinding.
    viewCoinsRecord.setOnClickListener(null);
    viewCoinsRecord = null;
    viewPaymentRecord.setOnClickListener(null);
    viewPaymentRecord = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
  }
}
