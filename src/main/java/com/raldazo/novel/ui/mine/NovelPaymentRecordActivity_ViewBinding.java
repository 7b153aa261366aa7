/*
 * Binds the toolbar, tab view and pager fields of NovelPaymentRecordActivity to views found under
 * a root view, which by default is the window's decor view, and clears them in unbind. A missing
 * id or a wrong view type throws during binding, with the field named in the message. Calling
 * unbind a second time throws IllegalStateException.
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

public class NovelPaymentRecordActivity_ViewBinding implements Unbinder {
  private NovelPaymentRecordActivity target;

  @UiThread
  public NovelPaymentRecordActivity_ViewBinding(NovelPaymentRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelPaymentRecordActivity_ViewBinding(NovelPaymentRecordActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", NovelMyToolBar.class);
    target.tabPagerView = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'tabPagerView'", NovelTabPagerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerFixed.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelPaymentRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails at the check above.
    this.target = null;

    target.mToolbar = null;
    target.tabPagerView = null;
    target.viewPager = null;
  }
}
