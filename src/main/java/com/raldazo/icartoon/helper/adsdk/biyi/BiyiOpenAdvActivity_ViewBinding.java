/*
 * Binds the activity's splash container field to its view by ID, failing when that view is missing
 * or of another type, and clears the field on unbind. The one-argument constructor uses the
 * window's decor view as the root, and a second unbind throws.
 */
package com.raldazo.icartoon.helper.adsdk.biyi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class BiyiOpenAdvActivity_ViewBinding implements Unbinder {
  private BiyiOpenAdvActivity target;

  @UiThread
  public BiyiOpenAdvActivity_ViewBinding(BiyiOpenAdvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BiyiOpenAdvActivity_ViewBinding(BiyiOpenAdvActivity target, View source) {
    this.target = target;

    target.flSplashContainer = Utils.findRequiredViewAsType(source, R.id.fl_splash_container, "field 'flSplashContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BiyiOpenAdvActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSplashContainer = null;
  }
}
