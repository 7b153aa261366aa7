/*
 * Butter Knife binding: looks up the splash container by id in the given view, or in the
 * activity's decor view by default, assigns it to the activity field, and clears it on unbind.
 */
package com.raldazo.icartoon.helper.adsdk.gdt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class GDTOpenAdvActivity_ViewBinding implements Unbinder {
  private GDTOpenAdvActivity target;

  @UiThread
  public GDTOpenAdvActivity_ViewBinding(GDTOpenAdvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GDTOpenAdvActivity_ViewBinding(GDTOpenAdvActivity target, View source) {
    this.target = target;

    target.flSplashContainer = Utils.findRequiredViewAsType(source, R.id.fl_splash_container, "field 'flSplashContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GDTOpenAdvActivity target = this.target;
    // A second unbind throws, because the target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSplashContainer = null;
  }
}
