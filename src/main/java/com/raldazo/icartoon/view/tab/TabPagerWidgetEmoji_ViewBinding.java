/*
 * Links TabPagerWidgetEmoji's tabLayout field to the view with id tab_layout, and clears the link
 * again on unbind. The constructor looks the view up in source and writes it straight into the
 * target's field. unbind nulls that field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.raldazo.icartoon.view.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class TabPagerWidgetEmoji_ViewBinding implements Unbinder {
  private TabPagerWidgetEmoji target;

  @UiThread
  public TabPagerWidgetEmoji_ViewBinding(TabPagerWidgetEmoji target) {
    // Searches the widget's own view hierarchy.
    this(target, target);
  }

  @UiThread
  public TabPagerWidgetEmoji_ViewBinding(TabPagerWidgetEmoji target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming field 'tabLayout', if the id is absent or the view is
    // not a CustomTabLayout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CustomTabLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    TabPagerWidgetEmoji target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
  }
}
