/*
 * Connects OpenAdvActivity's five view fields to views found by id under a root view, and routes
 * clicks on the image and the skip badge to target.click. findRequiredView throws when an id is
 * missing, so the layout must contain all five. The one-argument constructor searches the window's
 * decor view, which only holds the views after setContentView has run. unbind nulls the fields and
 * detaches both listeners.
 */
package com.raldazo.icartoon.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class OpenAdvActivity_ViewBinding implements Unbinder {
  private OpenAdvActivity target;

  /**
   * Kept so unbind can remove the click listeners from the exact views they were set on.
   */
  private View viewImage;

  private View viewSkip;

  @UiThread
  public OpenAdvActivity_ViewBinding(OpenAdvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenAdvActivity_ViewBinding(final OpenAdvActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'click'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", SimpleDraweeView.class);
    viewImage = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so click sees one event instead of
    // a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_skip, "field 'llSkip' and method 'click'");
    target.llSkip = Utils.castView(view, R.id.ll_skip, "field 'llSkip'", LinearLayout.class);
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvDownTime = Utils.findRequiredViewAsType(source, R.id.tv_down_time, "field 'tvDownTime'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvIsinner = Utils.findRequiredViewAsType(source, R.id.tv_isinner, "field 'tvIsinner'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenAdvActivity target = this.target;
    // A second unbind throws. target is nulled right after this check, which is what makes the
    // check hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.llSkip = null;
    target.tvDownTime = null;
    target.ivIcon = null;
    target.tvIsinner = null;

    viewImage.setOnClickListener(null);
    viewImage = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
