/*
 * Connects CoinAlertDialog's rules list and confirm text view to its fields; neither gets a click
 * handler here. unbind nulls both fields once, and a second call throws IllegalStateException.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;

public class CoinAlertDialog_ViewBinding implements Unbinder {
  private CoinAlertDialog target;

  @UiThread
  public CoinAlertDialog_ViewBinding(CoinAlertDialog target) {
    // Passes the dialog itself as the source view, so the lookups search the dialog's own view
    // tree.
    this(target, target);
  }

  @UiThread
  public CoinAlertDialog_ViewBinding(CoinAlertDialog target, View source) {
    this.target = target;

    target.mRules = Utils.findRequiredViewAsType(source, R.id.rv_rules, "field 'mRules'", RecyclerViewEmpty.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinAlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call hits the guard above.
    this.target = null;

    target.mRules = null;
    target.mConfirm = null;
  }
}
