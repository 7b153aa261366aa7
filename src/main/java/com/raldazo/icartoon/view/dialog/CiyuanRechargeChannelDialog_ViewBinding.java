/*
 * Connects CiyuanRechargeChannelDialog's views to its fields and routes clicks to its onClick. The
 * one-argument constructor uses the window's decor view as the source. The two-argument
 * constructor looks up each id, assigns the field and, for clickable views, registers a
 * DebouncingOnClickListener that forwards to target.onClick. Every view that gets a listener is
 * also kept in a private field so that unbind can detach it. unbind clears everything once; a
 * second call throws IllegalStateException.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class CiyuanRechargeChannelDialog_ViewBinding implements Unbinder {
  private CiyuanRechargeChannelDialog target;

  /**
   * Kept only so that unbind can remove the click listener; the other five View fields work the
   * same way.
   */
  private View ivCloseView;

  private View rlWeixinView;

  private View rlZhifubView;

  private View rlQqView;

  private View rlPaypalView;

  private View llUserAgreementView;

  @UiThread
  public CiyuanRechargeChannelDialog_ViewBinding(CiyuanRechargeChannelDialog target) {
    // Searches the decor view, so it finds the ids only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CiyuanRechargeChannelDialog_ViewBinding(final CiyuanRechargeChannelDialog target,
      View source) {
    this.target = target;

    View view;
    // The required lookup fails if the id is absent; the message string names the field and the
    // method for that error.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    // Casts the view that was just found to ImageView and stores it in the dialog's field.
    target.ivClose = Utils.findOptionalViewAsType(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener drops a repeat tap that lands before it re-enables, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two text views have no click handler, so they are assigned but not retained here.
    target.tvRechargeCiyuan = Utils.findRequiredViewAsType(source, R.id.tv_recharge_ciyuan, "field 'tvRechargeCiyuan'", TextView.class);
    target.tvNeedMoney = Utils.findRequiredViewAsType(source, R.id.tv_need_money, "field 'tvNeedMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_weixin, "field 'rlWeixin' and method 'onClick'");
    target.rlWeixin = Utils.findOptionalViewAsType(view, R.id.rl_weixin, "field 'rlWeixin'", RelativeLayout.class);
    rlWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zhifub, "field 'rlZhifub' and method 'onClick'");
    target.rlZhifub = Utils.findOptionalViewAsType(view, R.id.rl_zhifub, "field 'rlZhifub'", RelativeLayout.class);
    rlZhifubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq, "field 'rlQq' and method 'onClick'");
    target.rlQq = Utils.findOptionalViewAsType(view, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
    rlQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_paypal, "field 'rlPaypal' and method 'onClick'");
    target.rlPaypal = Utils.findOptionalViewAsType(view, R.id.rl_paypal, "field 'rlPaypal'", RelativeLayout.class);
    rlPaypalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement row has no field in the dialog; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.ll_user_agreement, "method 'onClick'");
    llUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CiyuanRechargeChannelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that any later call hits the guard above.
    this.target = null;

    target.ivClose = null;
    target.tvRechargeCiyuan = null;
    target.tvNeedMoney = null;
    target.rlWeixin = null;
    target.rlZhifub = null;
    target.rlQq = null;
    target.rlPaypal = null;

    // Detaching the listeners stops the views from calling back into the dialog after unbinding.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    rlWeixinView.setOnClickListener(null);
    rlWeixinView = null;
    rlZhifubView.setOnClickListener(null);
    rlZhifubView = null;
    rlQqView.setOnClickListener(null);
    rlQqView = null;
    rlPaypalView.setOnClickListener(null);
    rlPaypalView = null;
    llUserAgreementView.setOnClickListener(null);
    llUserAgreementView = null;
  }
}
