/*
 * Connects CiyuanRechargeDialog's recycler, close icon and balance text to its fields. Only the
 * close icon gets a debouncing click listener forwarding to onClick, so only that view is retained
 * for unbind, which nulls the fields and detaches the listener; a second unbind throws.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;

public class CiyuanRechargeDialog_ViewBinding implements Unbinder {
  private CiyuanRechargeDialog target;

  private View ivCloseView;

  @UiThread
  public CiyuanRechargeDialog_ViewBinding(CiyuanRechargeDialog target) {
    // Uses the window's decor view, so it works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CiyuanRechargeDialog_ViewBinding(final CiyuanRechargeDialog target, View source) {
    this.target = target;

    View view;
    // The required lookup fails if the id is missing from the layout.
    target.recyclerCards = Utils.findRequiredViewAsType(source, R.id.recycler_view_empty, "field 'recyclerCards'", RecyclerViewEmpty.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.findOptionalViewAsType(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDiamondNum = Utils.findRequiredViewAsType(source, R.id.tv_diamond_num, "field 'tvDiamondNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CiyuanRechargeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call hits the guard above.
    this.target = null;

    target.recyclerCards = null;
    target.ivClose = null;
    target.tvDiamondNum = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
