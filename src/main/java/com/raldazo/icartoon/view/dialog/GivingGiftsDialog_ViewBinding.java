/*
 * Binds the views of a gift-giving dialog's layout to the fields of a GivingGiftsDialog and sends
 * clicks on five of them to the target's single onViewClicked method. The constructor looks up
 * every view by id in source, casting where the field has a narrower type. Each clickable view
 * gets a DebouncingOnClickListener and is also kept in a field of this binding, so unbind can
 * detach its listener later. unbind clears the target reference first, then nulls every field it
 * filled and removes every listener; a second call throws IllegalStateException. Both methods are
 * marked for the UI thread.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

public class GivingGiftsDialog_ViewBinding implements Unbinder {
  private GivingGiftsDialog target;
  /**
   * Views that received a click listener, kept only so unbind can remove it; the ll_user_coin view
   * has no target field, so viewLlUserCoin is the only reference to it here.
   */
  private View viewTvReduceNumber;
  private View viewTvAddNumber;
  private View viewTvConfirm;
  private View viewLlGiftRecorder;
  private View viewLlUserCoin;

  @UiThread
  public GivingGiftsDialog_ViewBinding(final GivingGiftsDialog target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found untyped once and then serves both the
    // listener and the cast into the target field.
    View view;
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    target.llRecycler = Utils.findRequiredViewAsType(source, R.id.ll_recycler, "field 'llRecycler'", View.class);
    target.mUvGiftPage = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'mUvGiftPage'", UltraViewPager.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.progress_loading_view, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mTvGoldNumber = Utils.findRequiredViewAsType(source, R.id.tv_gold_number, "field 'mTvGoldNumber'", TextView.class);
    // The description names both the field and the method, so the error raised when this id is
    // missing from source says which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_reduce_number, "field 'mTvReduceNumber' and method 'onViewClicked'");
    target.mTvReduceNumber = Utils.castView(view, R.id.tv_reduce_number, "field 'mTvReduceNumber'", TextView.class);
    viewTvReduceNumber = view;
    // Butter Knife's debouncing listener drops a click that comes before the previous debounced
    // click is re-enabled, so fast repeated taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same handler; the target has to tell them apart by the id of
        // the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.mTvInputNumber = Utils.findRequiredViewAsType(source, R.id.tv_input_number, "field 'mTvInputNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_number, "field 'mTvAddNumber' and method 'onViewClicked'");
    target.mTvAddNumber = Utils.castView(view, R.id.tv_add_number, "field 'mTvAddNumber'", TextView.class);
    viewTvAddNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGiftLoading = Utils.findRequiredViewAsType(source, R.id.gift_loading, "field 'mGiftLoading'", View.class);
    target.mIvLoadingCircle = Utils.findRequiredViewAsType(source, R.id.iv_loading_circle, "field 'mIvLoadingCircle'", SimpleDraweeView.class);
    target.viewCover = Utils.findRequiredViewAsType(source, R.id.view_cover, "field 'viewCover'", View.class);
    target.mRlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'mRlRootView'", View.class);
    view = Utils.findRequiredView(source, R.id.ll_gift_recorder, "field 'mLlGiftRecorder' and method 'onViewClicked'");
    target.mLlGiftRecorder = Utils.castView(view, R.id.ll_gift_recorder, "field 'mLlGiftRecorder'", View.class);
    viewLlGiftRecorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_user_coin gets only a click handler and no field on the target, so no cast is done.
    view = Utils.findRequiredView(source, R.id.ll_user_coin, "method 'onViewClicked'");
    viewLlUserCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GivingGiftsDialog target = this.target;
    // A cleared binding has a null target, so unbinding twice fails here instead of dereferencing
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.mTvMsg = null;
    target.llRecycler = null;
    target.mUvGiftPage = null;
    target.mLoadingView = null;
    target.mTvGoldNumber = null;
    target.mTvReduceNumber = null;
    target.mTvInputNumber = null;
    target.mTvAddNumber = null;
    target.mTvConfirm = null;
    target.mGiftLoading = null;
    target.mIvLoadingCircle = null;
    target.viewCover = null;
    target.mRlRootView = null;
    target.mLlGiftRecorder = null;

    // Removing the listeners drops the anonymous classes, which hold the final target, so the
    // views no longer keep the dialog reachable.
    viewTvReduceNumber.setOnClickListener(null);
    viewTvReduceNumber = null;
    viewTvAddNumber.setOnClickListener(null);
    viewTvAddNumber = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewLlGiftRecorder.setOnClickListener(null);
    viewLlGiftRecorder = null;
    viewLlUserCoin.setOnClickListener(null);
    viewLlUserCoin = null;
  }
}
