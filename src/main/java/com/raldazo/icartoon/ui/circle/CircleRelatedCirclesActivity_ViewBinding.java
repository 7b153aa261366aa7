/*
 * Connects CircleRelatedCirclesActivity's views to its fields and sends back-button clicks to
 * target.onClick. unbind undoes all of it. Each lookup searches the given root view, and a missing
 * id or a wrong type fails with the field name in the message. unbind nulls every field and
 * removes the click listener, and it can succeed only once.
 */
package com.raldazo.icartoon.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.BlurringView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class CircleRelatedCirclesActivity_ViewBinding implements Unbinder {
  private CircleRelatedCirclesActivity target;

  /**
   * Kept only so unbind can remove the back button's listener, because the activity has no field
   * for that view.
   */
  private View viewIvBack;

  @UiThread
  public CircleRelatedCirclesActivity_ViewBinding(CircleRelatedCirclesActivity target) {
    // This binds against the window's decor view, so setContentView must run first, as initView
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleRelatedCirclesActivity_ViewBinding(final CircleRelatedCirclesActivity target,
      View source) {
    this.target = target;

    // The back button is looked up last. It is wired through a DebouncingOnClickListener, which
    // ignores repeat clicks that arrive in quick succession, so onBackPressed is not triggered
    // twice by a double tap.
    View view;
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'ivHeadBg'", SimpleDraweeView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SimpleDraweeView.class);
    target.blurringView = Utils.findRequiredViewAsType(source, R.id.blurring_view, "field 'blurringView'", BlurringView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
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
    CircleRelatedCirclesActivity target = this.target;
    // target is nulled on the first call, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlToolbar = null;
    target.mRecyclerViewEmpty = null;
    target.mLoadingView = null;
    target.ivHeadBg = null;
    target.ivHead = null;
    target.blurringView = null;
    target.tvName = null;
    target.tvDesc = null;

    // Removing the listener drops the view's reference to this binding and, through target, to the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
