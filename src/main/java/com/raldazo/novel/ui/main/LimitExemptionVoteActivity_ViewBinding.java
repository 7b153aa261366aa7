/*
 * Fills LimitExemptionVoteActivity's view fields from its window and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so it needs setContentView to have
 * run first, as initView does before ButterKnife.bind. Each lookup is required and cast to the
 * field's declared type. No listeners are attached here, because the activity sets its own in
 * initListener.
 */
package com.raldazo.novel.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.BlurringView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

public class LimitExemptionVoteActivity_ViewBinding implements Unbinder {
  private LimitExemptionVoteActivity target;

  @UiThread
  public LimitExemptionVoteActivity_ViewBinding(LimitExemptionVoteActivity target) {
    // The decor view is the root of everything the activity inflated with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LimitExemptionVoteActivity_ViewBinding(LimitExemptionVoteActivity target, View source) {
    this.target = target;

    target.blurTarget = Utils.findRequiredViewAsType(source, R.id.blur_target, "field 'blurTarget'", SimpleDraweeView.class);
    target.blurringView = Utils.findRequiredViewAsType(source, R.id.blurring_view, "field 'blurringView'", BlurringView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NovelMyToolBar.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", NovelProgressLoadingView.class);
    // statusBarView stays a plain View because only its layout params are changed.
    target.statusBarView = Utils.findRequiredView(source, R.id.status, "field 'statusBarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LimitExemptionVoteActivity target = this.target;
    // A second unbind fails here instead of running again on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view reference is dropped so the activity no longer holds its views through these
    // fields.
    target.blurTarget = null;
    target.blurringView = null;
    target.toolbar = null;
    target.canContentView = null;
    target.tvRule = null;
    target.loadingView = null;
    target.statusBarView = null;
  }
}
