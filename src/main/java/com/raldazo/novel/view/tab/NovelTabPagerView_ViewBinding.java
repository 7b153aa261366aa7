/*
 * Looks up the tab layout and indicator of a NovelTabPagerView by id and stores them in its
 * fields; unbind clears them and can run only once.
 */
package com.raldazo.novel.view.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.tab.ShapeIndicatorView;

public class NovelTabPagerView_ViewBinding implements Unbinder {
  private NovelTabPagerView target;

  @UiThread
  public NovelTabPagerView_ViewBinding(NovelTabPagerView target) {
    // The target view serves as its own search root.
    this(target, target);
  }

  @UiThread
  public NovelTabPagerView_ViewBinding(final NovelTabPagerView target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ShapeIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelTabPagerView target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.indicator = null;
  }
}
