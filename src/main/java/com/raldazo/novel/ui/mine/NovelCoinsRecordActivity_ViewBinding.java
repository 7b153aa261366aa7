/*
 * Copies the toolbar, tab strip and pager views into the coin record activity's fields, and clears
 * them again on unbind.
 */
package com.raldazo.novel.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.novel.view.tab.NovelTabPagerView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

public class NovelCoinsRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private NovelCoinsRecordActivity target;

  @UiThread
  public NovelCoinsRecordActivity_ViewBinding(NovelCoinsRecordActivity target) {
    // Uses the window's decor view as the source, so the ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelCoinsRecordActivity_ViewBinding(NovelCoinsRecordActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails here, and the message names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", NovelMyToolBar.class);
    target.tabPagerView = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'tabPagerView'", NovelTabPagerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerFixed.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelCoinsRecordActivity target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity's bound fields are null, so they must not be used later.
    target.mToolbar = null;
    target.tabPagerView = null;
    target.viewPager = null;
  }
}
