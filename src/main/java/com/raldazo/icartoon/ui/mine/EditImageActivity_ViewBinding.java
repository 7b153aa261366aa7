/*
 * Binds the edit-image screen's views to fields of EditImageActivity and sends clicks on sixteen
 * of them to the single onViewClicked handler, which must tell them apart by the View it receives.
 * The constructor looks up each view by resource id, casts it, and stores it in the activity. It
 * also keeps its own reference to each clickable view so unbind can later detach that view's
 * listener. The activity's layout must be in place before construction, and unbind may run only
 * once. unbind clears both the activity's fields and the listeners, so no bound view keeps the
 * activity reachable afterwards.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.raldazo.icartoon.R;

public class EditImageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; a null value marks the bindings as already
   * cleared, which makes a second unbind throw.
   */
  private EditImageActivity target;
  /**
   * Each viewXxx field keeps the raw View that received a click listener, separately from the
   * typed field in the activity, so unbind can still reach the view after it has nulled the
   * activity's fields.
   */
  private View viewTvBack;
  private View viewTvShare;
  private View viewIvStepLeft;
  private View viewIvStepRight;
  private View viewIvStepDelete;
  private View viewIvStepSave;
  private View viewLlCrop;
  private View viewLlRect;
  private View viewLlText;
  private View viewLlArrow;
  private View viewLlMos;
  private View viewBtnSina;
  private View viewBtnQq;
  private View viewBtnWchat;
  private View viewBtnWchatCircle;
  private View viewTvCancel;

  /**
   * This form is for an activity and searches from the window's decor view, so setContentView must
   * already have run or every required lookup below fails with an exception.
   */
  @UiThread
  public EditImageActivity_ViewBinding(EditImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: an absent id or a view of an unexpected class throws
   * IllegalStateException whose message quotes the description string, so those strings only serve
   * to diagnose layout mismatches.
   */
  @UiThread
  public EditImageActivity_ViewBinding(final EditImageActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, holding the untyped result just long enough to cast it for
    // the activity field, remember it for unbind and attach the listener.
    View view;
    // Views that need a reference but no listener are found and cast in one call.
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    // Clickable views are found untyped first and then cast, because the same object must also be
    // stored in viewTvBack and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", ImageView.class);
    viewTvBack = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a fast double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, which is why unbind has to remove it; left
        // attached, the view would keep the activity reachable.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
    target.mTvShare = Utils.castView(view, R.id.tv_share, "field 'mTvShare'", ImageView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image area and the description text are bound without listeners, so tapping them calls
    // no handler from this binder.
    target.mRlImageContent = Utils.findRequiredViewAsType(source, R.id.rl_image_content, "field 'mRlImageContent'", RelativeLayout.class);
    target.mTvEditDescription = Utils.findRequiredViewAsType(source, R.id.tv_edit_description, "field 'mTvEditDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_step_left, "field 'mIvStepLeft' and method 'onViewClicked'");
    target.mIvStepLeft = Utils.castView(view, R.id.iv_step_left, "field 'mIvStepLeft'", ImageView.class);
    viewIvStepLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_step_right, "field 'mIvStepRight' and method 'onViewClicked'");
    target.mIvStepRight = Utils.castView(view, R.id.iv_step_right, "field 'mIvStepRight'", ImageView.class);
    viewIvStepRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_step_delete, "field 'mIvStepDelete' and method 'onViewClicked'");
    target.mIvStepDelete = Utils.castView(view, R.id.iv_step_delete, "field 'mIvStepDelete'", ImageView.class);
    viewIvStepDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_step_save, "field 'mIvStepSave' and method 'onViewClicked'");
    target.mIvStepSave = Utils.castView(view, R.id.iv_step_save, "field 'mIvStepSave'", ImageView.class);
    viewIvStepSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five tool rows (crop, rect, text, arrow, mos) share the handler used by the step
    // buttons, so onViewClicked has to branch on the clicked view's id to pick a tool.
    view = Utils.findRequiredView(source, R.id.ll_crop, "field 'mLlCrop' and method 'onViewClicked'");
    target.mLlCrop = Utils.castView(view, R.id.ll_crop, "field 'mLlCrop'", LinearLayout.class);
    viewLlCrop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rect, "field 'mLlRect' and method 'onViewClicked'");
    target.mLlRect = Utils.castView(view, R.id.ll_rect, "field 'mLlRect'", LinearLayout.class);
    viewLlRect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_text, "field 'mLlText' and method 'onViewClicked'");
    target.mLlText = Utils.castView(view, R.id.ll_text, "field 'mLlText'", LinearLayout.class);
    viewLlText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_arrow, "field 'mLlArrow' and method 'onViewClicked'");
    target.mLlArrow = Utils.castView(view, R.id.ll_arrow, "field 'mLlArrow'", LinearLayout.class);
    viewLlArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mos, "field 'mLlMos' and method 'onViewClicked'");
    target.mLlMos = Utils.castView(view, R.id.ll_mos, "field 'mLlMos'", LinearLayout.class);
    viewLlMos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share container is bound without a listener; the four share buttons and the cancel
    // button that follow each get their own.
    target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sina, "field 'btnSina' and method 'onViewClicked'");
    target.btnSina = Utils.castView(view, R.id.btn_sina, "field 'btnSina'", LinearLayout.class);
    viewBtnSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "field 'btnQq' and method 'onViewClicked'");
    target.btnQq = Utils.castView(view, R.id.btn_qq, "field 'btnQq'", LinearLayout.class);
    viewBtnQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wchat, "field 'btnWchat' and method 'onViewClicked'");
    target.btnWchat = Utils.castView(view, R.id.btn_wchat, "field 'btnWchat'", LinearLayout.class);
    viewBtnWchat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wchat_circle, "field 'btnWchatCircle' and method 'onViewClicked'");
    target.btnWchatCircle = Utils.castView(view, R.id.btn_wchat_circle, "field 'btnWchatCircle'", LinearLayout.class);
    viewBtnWchatCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the bindings exactly once; a second call throws IllegalStateException because target
   * is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared so the rest of the method can still null the
    // activity's view fields.
    EditImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing here marks this binder as spent even if a later step throws.
    this.target = null;

    // Dropping the activity's references lets the view tree be collected even while the activity
    // object itself lives on.
    target.mLlTop = null;
    target.mTvBack = null;
    target.mTvShare = null;
    target.mRlImageContent = null;
    target.mTvEditDescription = null;
    target.mIvStepLeft = null;
    target.mIvStepRight = null;
    target.mIvStepDelete = null;
    target.mIvStepSave = null;
    target.mLlCrop = null;
    target.mLlRect = null;
    target.mLlText = null;
    target.mLlArrow = null;
    target.mLlMos = null;
    target.mLlShare = null;
    target.btnSina = null;
    target.btnQq = null;
    target.btnWchat = null;
    target.btnWchatCircle = null;
    target.mTvCancel = null;

    // Each listener is removed before its reference is dropped; every anonymous listener holds
    // target, so one left attached would keep the activity reachable from its view.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewIvStepLeft.setOnClickListener(null);
    viewIvStepLeft = null;
    viewIvStepRight.setOnClickListener(null);
    viewIvStepRight = null;
    viewIvStepDelete.setOnClickListener(null);
    viewIvStepDelete = null;
    viewIvStepSave.setOnClickListener(null);
    viewIvStepSave = null;
    viewLlCrop.setOnClickListener(null);
    viewLlCrop = null;
    viewLlRect.setOnClickListener(null);
    viewLlRect = null;
    viewLlText.setOnClickListener(null);
    viewLlText = null;
    viewLlArrow.setOnClickListener(null);
    viewLlArrow = null;
    viewLlMos.setOnClickListener(null);
    viewLlMos = null;
    viewBtnSina.setOnClickListener(null);
    viewBtnSina = null;
    viewBtnQq.setOnClickListener(null);
    viewBtnQq = null;
    viewBtnWchat.setOnClickListener(null);
    viewBtnWchat = null;
    viewBtnWchatCircle.setOnClickListener(null);
    viewBtnWchatCircle = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
