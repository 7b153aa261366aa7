/*
 * Connects RechargeFedBackActivity's annotated fields to views found by id under a root view. It
 * also wires the OK button to the activity's onClick through a debouncing listener. unbind
 * reverses this and may run only once per binding.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class RechargeFedBackActivity_ViewBinding implements Unbinder {
  private RechargeFedBackActivity target;

  private View viewBtnOk;

  @UiThread
  public RechargeFedBackActivity_ViewBinding(RechargeFedBackActivity target) {
    // Uses the window's decor view as the search root, so it only finds the views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeFedBackActivity_ViewBinding(final RechargeFedBackActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and names the
    // field in the message.
    target.ivFedBackHead = Utils.findRequiredViewAsType(source, R.id.iv_fed_back_head, "field 'ivFedBackHead'", ImageView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvRechargeGold = Utils.findRequiredViewAsType(source, R.id.tv_recharge_gold, "field 'mTvRechargeGold'", TextView.class);
    target.mTvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'mTvRechargeMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", TextView.class);
    // Kept so unbind can remove the click listener later.
    viewBtnOk = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'mTvTip1'", TextView.class);
    target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'mTvTip2'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeFedBackActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFedBackHead = null;
    target.mTvOrderNumber = null;
    target.mTvRechargeGold = null;
    target.mTvRechargeMoney = null;
    target.mBtnOk = null;
    target.mTvTip1 = null;
    target.mTvTip2 = null;
    target.mToolBar = null;

    // Removing the listener drops the button's reference back to the activity.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;

  }
}
