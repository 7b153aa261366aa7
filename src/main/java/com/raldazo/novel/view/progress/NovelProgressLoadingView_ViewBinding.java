/*
 * Fills the seven view fields of NovelProgressLoadingView by id from a source view, and unbind
 * clears them again. Each lookup is required, so a missing id or a view of another type fails with
 * an exception that names the field.
 */
package com.raldazo.novel.view.progress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class NovelProgressLoadingView_ViewBinding implements Unbinder {
  private NovelProgressLoadingView target;

  @UiThread
  public NovelProgressLoadingView_ViewBinding(NovelProgressLoadingView target) {
    // The target view is also its own source, which matches how NovelProgressLoadingView binds
    // itself.
    this(target, target);
  }

  @UiThread
  public NovelProgressLoadingView_ViewBinding(NovelProgressLoadingView target, View source) {
    // The target is kept only so unbind can clear its fields later.
    this.target = target;

    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
    target.btnTryAgain = Utils.findRequiredViewAsType(source, R.id.btn_try_again, "field 'btnTryAgain'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'flProgress'", LinearLayout.class);
    target.btnFeedBack = Utils.findRequiredViewAsType(source, R.id.btn_feed_back, "field 'btnFeedBack'", TextView.class);
    target.tvLoadingDes = Utils.findRequiredViewAsType(source, R.id.tv_loading_des, "field 'tvLoadingDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelProgressLoadingView target = this.target;
    // The stored target is the unbind-once guard: a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; any later use of them through the target throws
    // NullPointerException.
    target.tvLoading = null;
    target.ivProgress = null;
    target.btnTryAgain = null;
    target.ivLoading = null;
    target.flProgress = null;
    target.btnFeedBack = null;
    target.tvLoadingDes = null;
  }
}
