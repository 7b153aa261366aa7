/*
 * Binds the payment dialog's view fields to views found under a given root, and releases them
 * again. The constructor looks up each id under source and assigns the view to the matching field
 * of the target. unbind drops the link to the dialog and sets every bound field to null, so the
 * dialog no longer holds its views. Each binding may be unbound only once; a second unbind call
 * throws.
 */
package com.raldazo.novel.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.raldazo.icartoon.R;

public class NovelPayCateialog_ViewBinding implements Unbinder {
  /**
   * The bound dialog. It becomes null once unbind has run, and that null is how a repeated unbind
   * is detected.
   */
  private NovelPayCateialog target;

  @UiThread
  public NovelPayCateialog_ViewBinding(final NovelPayCateialog target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id, or if the view is not of the given
    // class. The quoted field name only labels that error message.
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mRlWeiXinPay = Utils.findRequiredViewAsType(source, R.id.rl_wei_xin_pay, "field 'mRlWeiXinPay'", RelativeLayout.class);
    target.mRlQQPay = Utils.findRequiredViewAsType(source, R.id.rl_q_q_pay, "field 'mRlQQPay'", RelativeLayout.class);
    target.mRlAliPay = Utils.findRequiredViewAsType(source, R.id.rl_ali_pay, "field 'mRlAliPay'", RelativeLayout.class);
    target.mRlPayPal = Utils.findRequiredViewAsType(source, R.id.rl_PayPal, "field 'mRlPayPal'", RelativeLayout.class);
    target.mIvSelectWeixPay = Utils.findRequiredViewAsType(source, R.id.iv_select_wei_xin_pay, "field 'mIvSelectWeixPay'", AppCompatCheckBox.class);
    target.mIvSelectQqPay = Utils.findRequiredViewAsType(source, R.id.iv_select_qq_pay, "field 'mIvSelectQqPay'", AppCompatCheckBox.class);
    target.mIvSelectorAliPay = Utils.findRequiredViewAsType(source, R.id.iv_select_ali_pay, "field 'mIvSelectorAliPay'", AppCompatCheckBox.class);
    target.mIvSelectPaypal = Utils.findRequiredViewAsType(source, R.id.iv_select_paypal_pay, "field 'mIvSelectPaypal'", AppCompatCheckBox.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvPayNow = Utils.findRequiredViewAsType(source, R.id.tv_pay_now, "field 'mTvPayNow'", TextView.class);
    // The diamond count field is bound to the tv_apartment id, so the layout must keep that id on
    // the view showing the count.
    target.mTvDiamondNumber = Utils.findRequiredViewAsType(source, R.id.tv_apartment, "field 'mTvDiamondNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelPayCateialog target = this.target;
    // Failing here keeps a second unbind from running on a binding that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so the binding gives up the dialog even
    // if a later step were to fail.
    this.target = null;

    target.mTvMoney = null;
    target.mRlWeiXinPay = null;
    target.mRlQQPay = null;
    target.mRlAliPay = null;
    target.mRlPayPal = null;
    target.mIvSelectWeixPay = null;
    target.mIvSelectQqPay = null;
    target.mIvSelectorAliPay = null;
    target.mIvSelectPaypal = null;
    target.mTvCancel = null;
    target.mTvPayNow = null;
    target.mTvDiamondNumber = null;
  }
}
