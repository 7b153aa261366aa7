/*
 * Binds the gift-giving dialog's layout. Twenty-six views go into fields of GivingGiftsDialogKmh,
 * and seventeen views send taps to its single onViewClicked method, which receives the tapped view
 * and must branch on it. Seven views are both a field and a click target. The other ten click
 * targets, such as the preset count buttons and the background, get no field and are kept only in
 * this class. The constructor needs the inflated layout as source and throws at the first missing
 * id or wrong view type. unbind nulls the twenty-six fields, then removes the seventeen listeners,
 * and may run once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class GivingGiftsDialogKmh_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. A null value means the bindings are gone,
   * and a further unbind throws.
   */
  private GivingGiftsDialogKmh target;
  /**
   * One private reference per clicked view, seventeen in all. unbind can then remove every
   * listener without using the dialog's fields, which the dialog may have reassigned and which
   * click-only views do not have.
   */
  private View viewLlGiftRecorder;
  private View viewTvConfirm;
  private View viewRlTvInputNumber;
  private View viewTvInputNumber;
  private View viewRlSelectNumHint;
  private View viewTvReduceNumber;
  private View viewTvAddNumber;
  private View viewLlContent;
  private View viewLlUserCoin;
  private View viewLlUserRank;
  private View viewTvNum1;
  private View viewTvNum66;
  private View viewTvNum99;
  private View viewTvNum233;
  private View viewTvNum520;
  private View viewTvNumInput;
  private View viewViewBg;

  /**
   * Must run on the main thread, because it sets listeners on views.
   */
  @UiThread
  public GivingGiftsDialogKmh_ViewBinding(final GivingGiftsDialogKmh target, View source) {
    this.target = target;

    View view;
    // Lookups run in the order below. None depends on another, so the order only decides which
    // missing id is reported first.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    // ll_gift_recorder is found once and cast to plain View, so any view class is accepted for
    // mLlGiftRecorder. Its taps also go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_gift_recorder, "field 'mLlGiftRecorder' and method 'onViewClicked'");
    target.mLlGiftRecorder = Utils.castView(view, R.id.ll_gift_recorder, "field 'mLlGiftRecorder'", View.class);
    viewLlGiftRecorder = view;
    // DebouncingOnClickListener ignores a tap that comes while an earlier debounced tap is still
    // pending. A double tap on this target, or on any target below, therefore reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The avatar frames and images are bound in the order 2, 1, 3. Each frame must be a
    // FrameLayout and each image a SimpleDraweeView.
    target.flIvUser2 = Utils.findRequiredViewAsType(source, R.id.fl_iv_user2, "field 'flIvUser2'", FrameLayout.class);
    target.ivUser2 = Utils.findRequiredViewAsType(source, R.id.iv_user2, "field 'ivUser2'", SimpleDraweeView.class);
    target.flIvUser1 = Utils.findRequiredViewAsType(source, R.id.fl_iv_user1, "field 'flIvUser1'", FrameLayout.class);
    target.ivUser1 = Utils.findRequiredViewAsType(source, R.id.iv_user1, "field 'ivUser1'", SimpleDraweeView.class);
    target.flIvUser3 = Utils.findRequiredViewAsType(source, R.id.fl_iv_user3, "field 'flIvUser3'", FrameLayout.class);
    target.ivUser3 = Utils.findRequiredViewAsType(source, R.id.iv_user3, "field 'ivUser3'", SimpleDraweeView.class);
    // Three loading-state views follow. Only mLoadingView must be a ProgressLoadingView.
    // mGiftLoading accepts any View, and mIvLoadingCircle must be a SimpleDraweeView.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mGiftLoading = Utils.findRequiredViewAsType(source, R.id.gift_loading, "field 'mGiftLoading'", View.class);
    target.mIvLoadingCircle = Utils.findRequiredViewAsType(source, R.id.iv_loading_circle, "field 'mIvLoadingCircle'", SimpleDraweeView.class);
    // et_input_number_hint and et_input_number are separate views, and both must be EditText.
    target.etInputNumberHint = Utils.findRequiredViewAsType(source, R.id.et_input_number_hint, "field 'etInputNumberHint'", EditText.class);
    target.etInputNumber = Utils.findRequiredViewAsType(source, R.id.et_input_number, "field 'etInputNumber'", EditText.class);
    // tv_confirm must be a CheckedTextView. Its taps go through the same onViewClicked as every
    // other target.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", CheckedTextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rvGift, mTvGoldNumber and rlSelectNum get no listener from this class.
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerViewEmpty.class);
    target.mTvGoldNumber = Utils.findRequiredViewAsType(source, R.id.tv_gold_number, "field 'mTvGoldNumber'", TextView.class);
    target.rlSelectNum = Utils.findRequiredViewAsType(source, R.id.rl_select_num, "field 'rlSelectNum'", RelativeLayout.class);
    // rl_tv_input_number and tv_input_number each get their own listener, so onViewClicked must
    // handle both ids.
    view = Utils.findRequiredView(source, R.id.rl_tv_input_number, "field 'rlTvInputNumber' and method 'onViewClicked'");
    target.rlTvInputNumber = Utils.castView(view, R.id.rl_tv_input_number, "field 'rlTvInputNumber'", RelativeLayout.class);
    viewRlTvInputNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'mRlRootView'", View.class);
    view = Utils.findRequiredView(source, R.id.tv_input_number, "field 'mTvInputNumber' and method 'onViewClicked'");
    target.mTvInputNumber = Utils.castView(view, R.id.tv_input_number, "field 'mTvInputNumber'", TextView.class);
    viewTvInputNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    // mRlSelectNumHint is cast to plain View, so the layout may use any view class at
    // rl_select_num_hint.
    view = Utils.findRequiredView(source, R.id.rl_select_num_hint, "field 'mRlSelectNumHint' and method 'onViewClicked'");
    target.mRlSelectNumHint = Utils.castView(view, R.id.rl_select_num_hint, "field 'mRlSelectNumHint'", View.class);
    viewRlSelectNumHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The reduce and add buttons are fields as well as targets. The dialog can reach them directly
    // while their taps still go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_reduce_number, "field 'mTvReduceNumber' and method 'onViewClicked'");
    target.mTvReduceNumber = Utils.castView(view, R.id.tv_reduce_number, "field 'mTvReduceNumber'", TextView.class);
    viewTvReduceNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_number, "field 'mTvAddNumber' and method 'onViewClicked'");
    target.mTvAddNumber = Utils.castView(view, R.id.tv_add_number, "field 'mTvAddNumber'", TextView.class);
    viewTvAddNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llRecycler and viewCover are display-only views with no listener.
    target.llRecycler = Utils.findRequiredViewAsType(source, R.id.ll_recycler, "field 'llRecycler'", View.class);
    target.viewCover = Utils.findRequiredViewAsType(source, R.id.view_cover, "field 'viewCover'", View.class);
    // From here on the targets are click-only. No dialog field is set, and each view is held only
    // in this class until unbind.
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'onViewClicked'");
    viewLlContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_coin, "method 'onViewClicked'");
    viewLlUserCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_rank, "method 'onViewClicked'");
    viewLlUserRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_num_1, tv_num_66, tv_num_99, tv_num_233, tv_num_520 and tv_num_input all call
    // onViewClicked. No count is passed, so the dialog has to work out the chosen preset from the
    // view it receives.
    view = Utils.findRequiredView(source, R.id.tv_num_1, "method 'onViewClicked'");
    viewTvNum1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_66, "method 'onViewClicked'");
    viewTvNum66 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_99, "method 'onViewClicked'");
    viewTvNum99 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_233, "method 'onViewClicked'");
    viewTvNum233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_520, "method 'onViewClicked'");
    viewTvNum520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num_input, "method 'onViewClicked'");
    viewTvNumInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_bg is bound last. Like ll_content it calls onViewClicked, which must handle the two
    // apart.
    view = Utils.findRequiredView(source, R.id.view_bg, "method 'onViewClicked'");
    viewViewBg = view;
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
    // Takes target into a local and clears the field first, so a second call fails at the check
    // below instead of running twice.
    GivingGiftsDialogKmh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty-six fields set in the constructor. The dialog must not read them after this
    // point.
    target.iv = null;
    target.mLlGiftRecorder = null;
    target.flIvUser2 = null;
    target.ivUser2 = null;
    target.flIvUser1 = null;
    target.ivUser1 = null;
    target.flIvUser3 = null;
    target.ivUser3 = null;
    target.mLoadingView = null;
    target.mGiftLoading = null;
    target.mIvLoadingCircle = null;
    target.etInputNumberHint = null;
    target.etInputNumber = null;
    target.mTvConfirm = null;
    target.rvGift = null;
    target.mTvGoldNumber = null;
    target.rlSelectNum = null;
    target.rlTvInputNumber = null;
    target.mRlRootView = null;
    target.mTvInputNumber = null;
    target.mTvMsg = null;
    target.mRlSelectNumHint = null;
    target.mTvReduceNumber = null;
    target.mTvAddNumber = null;
    target.llRecycler = null;
    target.viewCover = null;

    // Each anonymous listener holds the dialog through the captured target. Removing it stops the
    // view from keeping the dialog reachable and stops taps from reaching a dialog whose fields
    // are now null.
    viewLlGiftRecorder.setOnClickListener(null);
    viewLlGiftRecorder = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewRlTvInputNumber.setOnClickListener(null);
    viewRlTvInputNumber = null;
    viewTvInputNumber.setOnClickListener(null);
    viewTvInputNumber = null;
    viewRlSelectNumHint.setOnClickListener(null);
    viewRlSelectNumHint = null;
    viewTvReduceNumber.setOnClickListener(null);
    viewTvReduceNumber = null;
    viewTvAddNumber.setOnClickListener(null);
    viewTvAddNumber = null;
    viewLlContent.setOnClickListener(null);
    viewLlContent = null;
    viewLlUserCoin.setOnClickListener(null);
    viewLlUserCoin = null;
    viewLlUserRank.setOnClickListener(null);
    viewLlUserRank = null;
    viewTvNum1.setOnClickListener(null);
    viewTvNum1 = null;
    viewTvNum66.setOnClickListener(null);
    viewTvNum66 = null;
    viewTvNum99.setOnClickListener(null);
    viewTvNum99 = null;
    viewTvNum233.setOnClickListener(null);
    viewTvNum233 = null;
    viewTvNum520.setOnClickListener(null);
    viewTvNum520 = null;
    viewTvNumInput.setOnClickListener(null);
    viewTvNumInput = null;
    viewViewBg.setOnClickListener(null);
    viewViewBg = null;
  }
}
