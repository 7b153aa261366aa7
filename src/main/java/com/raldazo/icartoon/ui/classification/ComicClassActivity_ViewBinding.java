/*
 * Binds ComicClassActivity's four annotated view fields to views found by id, and clears them
 * again on unbind. findRequiredViewAsType fails when a view is missing or has another type, naming
 * the field in its message.
 */
package com.raldazo.icartoon.ui.classification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.preview.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class ComicClassActivity_ViewBinding implements Unbinder {
  private ComicClassActivity target;

  @UiThread
  public ComicClassActivity_ViewBinding(ComicClassActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComicClassActivity_ViewBinding(ComicClassActivity target, View source) {
    this.target = target;

    target.tabWidget = Utils.findRequiredViewAsType(source, R.id.tab_widget, "field 'tabWidget'", TabPagerView.class);
    target.llTabPager = Utils.findRequiredViewAsType(source, R.id.ll_tab_pager, "field 'llTabPager'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerFixed.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicClassActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field that the constructor set, so the activity holds no view references after
    // unbinding.
    target.tabWidget = null;
    target.llTabPager = null;
    target.viewPager = null;
    target.toolBar = null;
  }
}
