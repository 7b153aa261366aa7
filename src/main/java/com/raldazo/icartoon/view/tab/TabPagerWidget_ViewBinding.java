/*
 * Links TabPagerWidget's indicator and tabLayout fields to the views with ids indicator and
 * tab_layout in a source view, and clears both on unbind. The lookups run in field order, so a
 * missing indicator fails before tab_layout is searched. unbind may run only once: it nulls the
 * stored target, so a second call throws IllegalStateException.
 */
package com.raldazo.icartoon.view.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class TabPagerWidget_ViewBinding implements Unbinder {
  private TabPagerWidget target;

  @UiThread
  public TabPagerWidget_ViewBinding(TabPagerWidget target) {
    this(target, target);
  }

  @UiThread
  public TabPagerWidget_ViewBinding(TabPagerWidget target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field name in its message, if the
    // id is absent or the view has another type.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ImageIndicatorView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CustomTabLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    TabPagerWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the widget's indicator is null, which the delayed task in TabPagerWidget.create
    // checks before redrawing.
    target.indicator = null;
    target.tabLayout = null;
  }
}
