package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.f;

import com.raldazo.icartoon.R;

public class CiyuanRechargeChannelDialog_ViewBinding implements Unbinder {
  private CiyuanRechargeChannelDialog target;

  private View ivCloseView;

  private View rlWeixinView;

  private View rlZhifubView;

  private View rlQqView;

  private View rlPaypalView;

  private View llUserAgreementView;

  /**
   * Uses the dialog window's decor view as the root for the lookups.
   */
  @UiThread
  public CiyuanRechargeChannelDialog_ViewBinding(CiyuanRechargeChannelDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CiyuanRechargeChannelDialog_ViewBinding(final CiyuanRechargeChannelDialog target,
      View source) {
    this.target = target;

    View view;
    // Each clickable view is kept in a field so unbind() can detach its listener.
    view = f.a(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = f.c(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Every bound click goes to the dialog's single onClick, which switches on the view id.
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRechargeCiyuan = f.b(source, R.id.tv_recharge_ciyuan, "field 'tvRechargeCiyuan'", TextView.class);
    target.tvNeedMoney = f.b(source, R.id.tv_need_money, "field 'tvNeedMoney'", TextView.class);
    view = f.a(source, R.id.rl_weixin, "field 'rlWeixin' and method 'onClick'");
    target.rlWeixin = f.c(view, R.id.rl_weixin, "field 'rlWeixin'", RelativeLayout.class);
    rlWeixinView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = f.a(source, R.id.rl_zhifub, "field 'rlZhifub' and method 'onClick'");
    target.rlZhifub = f.c(view, R.id.rl_zhifub, "field 'rlZhifub'", RelativeLayout.class);
    rlZhifubView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = f.a(source, R.id.rl_qq, "field 'rlQq' and method 'onClick'");
    target.rlQq = f.c(view, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
    rlQqView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = f.a(source, R.id.rl_paypal, "field 'rlPaypal' and method 'onClick'");
    target.rlPaypal = f.c(view, R.id.rl_paypal, "field 'rlPaypal'", RelativeLayout.class);
    rlPaypalView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement row has a click handler but no field on the dialog.
    view = f.a(source, R.id.ll_user_agreement, "method 'onClick'");
    llUserAgreementView = view;
    view.setOnClickListener(new b_2() {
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
    // A second unbind() throws here, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields. A failure partway still leaves this binder marked
    // as cleared.
    this.target = null;

    target.ivClose = null;
    target.tvRechargeCiyuan = null;
    target.tvNeedMoney = null;
    target.rlWeixin = null;
    target.rlZhifub = null;
    target.rlQq = null;
    target.rlPaypal = null;

    // Listeners are removed through the views stored here, since the dialog's fields are already
    // null.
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
