/*
 * Binds the tabLayout and indicator fields of a StarsTabPagerView from a view tree and clears them
 * again. The one-argument constructor searches inside the target itself. unbind nulls both fields
 * and the stored target, so a second unbind throws IllegalStateException.
 */
package com.raldazo.icartoon.view.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.raldazo.icartoon.R;

public class StarsTabPagerView_ViewBinding implements Unbinder {
  private StarsTabPagerView target;

  @UiThread
  public StarsTabPagerView_ViewBinding(StarsTabPagerView target) {
    this(target, target);
  }

  @UiThread
  public StarsTabPagerView_ViewBinding(final StarsTabPagerView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ShapeIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarsTabPagerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields is what makes a repeat call fail the check
    // above.
    this.target = null;

    target.tabLayout = null;
    target.indicator = null;
  }
}
