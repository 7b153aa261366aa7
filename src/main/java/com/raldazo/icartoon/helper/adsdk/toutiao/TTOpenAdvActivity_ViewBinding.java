/*
 * ButterKnife binding that looks up the splash container in the activity's view tree, assigns it
 * to the activity's field and clears it again on unbind.
 */
package com.raldazo.icartoon.helper.adsdk.toutiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class TTOpenAdvActivity_ViewBinding implements Unbinder {
  private TTOpenAdvActivity target;

  @UiThread
  public TTOpenAdvActivity_ViewBinding(TTOpenAdvActivity target) {
    // Without an explicit source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TTOpenAdvActivity_ViewBinding(TTOpenAdvActivity target, View source) {
    this.target = target;

    target.flSplashContainer = Utils.findRequiredViewAsType(source, R.id.fl_splash_container, "field 'flSplashContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TTOpenAdvActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSplashContainer = null;
  }
}
