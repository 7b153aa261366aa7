/*
 * Connects the dialog's view fields to views found under a root view and sends clicks from six of
 * them to the dialog's onClick. The one-argument constructor uses the dialog window's decor view
 * as the root. unbind() nulls every field, detaches the six listeners and can run only once per
 * binding.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class ReadPayFreeReadHorizontalDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind() to record that the bindings were cleared.
   */
  private ReadPayFreeReadHorizontalDialog target;

  /**
   * References to the clickable views are kept so unbind() can remove their listeners.
   */
  private View viewCloseDialog;
  private View viewPayNow;
  private View viewGoRecharge;
  private View viewDoTask;
  private View viewAutoBuy;
  private View viewOpenVip;

  @UiThread
  public ReadPayFreeReadHorizontalDialog_ViewBinding(ReadPayFreeReadHorizontalDialog target) {
    // Needs getWindow() to be non-null and the content view already set, so the ids can be found
    // under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadPayFreeReadHorizontalDialog_ViewBinding(final ReadPayFreeReadHorizontalDialog target, View view) {
    this.target = target;

    // A required lookup fails with an exception naming the field when the id is absent or the view
    // has the wrong type.
    target.mIvBuyStatus = Utils.findRequiredViewAsType(view, R.id.iv_buy_status, "field 'mIvBuyStatus'", ImageView.class);
    // The description names both the field and the click method, so a missing view is reported
    // against both.
    View closeDialogView = Utils.findRequiredView(view, R.id.iv_close_dialog, "field 'mIvCloseDialog' and method 'onClick'");
    target.mIvCloseDialog = Utils.castView(closeDialogView, R.id.iv_close_dialog, "field 'mIvCloseDialog'", ImageView.class);
    viewCloseDialog = closeDialogView;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding to onClick, where
    // all six clickable views share one dispatch by id.
    closeDialogView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvComicChapter = Utils.findRequiredViewAsType(view, R.id.tv_comic_chapter, "field 'mTvComicChapter'", TextView.class);
    target.mTvNeedDiamond = Utils.findRequiredViewAsType(view, R.id.tv_need_diamond, "field 'mTvNeedDiamond'", TextView.class);
    View payNowView = Utils.findRequiredView(view, R.id.tv_pay_now, "field 'mTvPayNow' and method 'onClick'");
    target.mTvPayNow = Utils.castView(payNowView, R.id.tv_pay_now, "field 'mTvPayNow'", TextView.class);
    viewPayNow = payNowView;
    payNowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The checkbox gets no listener here; clicks on its row toggle it instead.
    target.mCbAutoBuy = Utils.findRequiredViewAsType(view, R.id.cb_auto_buy, "field 'mCbAutoBuy'", AppCompatCheckBox.class);
    target.mTvUserDiamond = Utils.findRequiredViewAsType(view, R.id.tv_user_diamond, "field 'mTvUserDiamond'", TextView.class);
    View goRechargeView = Utils.findRequiredView(view, R.id.ll_go_recharge, "field 'mLlGoRecharge' and method 'onClick'");
    target.mLlGoRecharge = goRechargeView;
    viewGoRecharge = goRechargeView;
    goRechargeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View doTaskView = Utils.findRequiredView(view, R.id.ll_do_task, "field 'mLlDoTask' and method 'onClick'");
    target.mLlDoTask = doTaskView;
    viewDoTask = doTaskView;
    doTaskView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View autoBuyView = Utils.findRequiredView(view, R.id.ll_auto_buy, "field 'mLlAutoBuy' and method 'onClick'");
    target.mLlAutoBuy = autoBuyView;
    viewAutoBuy = autoBuyView;
    autoBuyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View openVipView = Utils.findRequiredView(view, R.id.rl_open_vip, "field 'rlOpenVip' and method 'onClick'");
    target.rlOpenVip = openVipView;
    viewOpenVip = openVipView;
    openVipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadPayFreeReadHorizontalDialog target = this.target;
    // A second unbind() call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBuyStatus = null;
    target.mIvCloseDialog = null;
    target.mTvComicChapter = null;
    target.mTvNeedDiamond = null;
    target.mTvPayNow = null;
    target.mCbAutoBuy = null;
    target.mTvUserDiamond = null;
    target.mLlGoRecharge = null;
    target.mLlDoTask = null;
    target.mLlAutoBuy = null;
    target.rlOpenVip = null;

    // Removing the listeners stops the views from keeping the dialog reachable through the
    // anonymous classes.
    viewCloseDialog.setOnClickListener(null);
    viewCloseDialog = null;
    viewPayNow.setOnClickListener(null);
    viewPayNow = null;
    viewGoRecharge.setOnClickListener(null);
    viewGoRecharge = null;
    viewDoTask.setOnClickListener(null);
    viewDoTask = null;
    viewAutoBuy.setOnClickListener(null);
    viewAutoBuy = null;
    viewOpenVip.setOnClickListener(null);
    viewOpenVip = null;
  }
}
