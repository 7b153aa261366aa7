/*
 * Binds the FloatBall's child views in the ButterKnife style. The constructor finds each required
 * view under source, assigns it to the ball's field and adds a debounced click on the tv_goto_star
 * view that calls onViewClicked. unbind clears those fields and removes the click listener.
 */
package com.raldazo.icartoon.ui.drag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class FloatBall_ViewBinding implements Unbinder {
  private FloatBall target;

  private View viewTvGotoStar;

  @UiThread
  public FloatBall_ViewBinding(FloatBall target) {
    // Uses the ball itself as the root for finding its child views.
    this(target, target);
  }

  @UiThread
  public FloatBall_ViewBinding(final FloatBall target, View source) {
    this.target = target;

    target.ivGotoStar = Utils.findRequiredViewAsType(source, R.id.iv_goto_star, "field 'ivGotoStar'", ImageView.class);
    View view;
    // The view is looked up as required first. It is then cast to TextView through the optional
    // lookup on that same view, and the reference is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_goto_star, "field 'tvGotoStar' and method 'onViewClicked'");
    target.tvGotoStar = Utils.findOptionalViewAsType(view, R.id.tv_goto_star, "field 'tvGotoStar'", TextView.class);
    viewTvGotoStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llGotoStar = Utils.findRequiredViewAsType(source, R.id.ll_goto_star, "field 'llGotoStar'", LinearLayout.class);
    target.flStartWhite = Utils.findRequiredViewAsType(source, R.id.fl_start_white, "field 'flStartWhite'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatBall target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGotoStar = null;
    target.tvGotoStar = null;
    target.llGotoStar = null;
    target.flStartWhite = null;

    // The listener is removed through the kept view, because the ball's own field has already been
    // cleared above.
    viewTvGotoStar.setOnClickListener(null);
    viewTvGotoStar = null;
  }
}
