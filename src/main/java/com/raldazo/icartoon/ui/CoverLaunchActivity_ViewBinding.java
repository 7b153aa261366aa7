/*
 * Binds CoverLaunchActivity's FrameLayout field fl to the view with id fl, and unbind clears the
 * field again. The one-argument constructor searches the activity window's decor view, so the
 * content view must already be set.
 */
package com.raldazo.icartoon.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.raldazo.icartoon.R;

public class CoverLaunchActivity_ViewBinding implements Unbinder {
  private CoverLaunchActivity target;

  @UiThread
  public CoverLaunchActivity_ViewBinding(CoverLaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoverLaunchActivity_ViewBinding(final CoverLaunchActivity target, View source) {
    this.target = target;

    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverLaunchActivity target = this.target;
    // The target is nulled on the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl = null;
  }
}
