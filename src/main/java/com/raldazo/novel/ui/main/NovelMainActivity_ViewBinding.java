/*
 * Connects NovelMainActivity's three view fields to the views with matching ids and clears them on
 * unbind; the one-argument constructor searches the window's decor view.
 */
package com.raldazo.novel.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.tabbottom.UITabBottom;

public class NovelMainActivity_ViewBinding implements Unbinder {
  private NovelMainActivity target;

  @UiThread
  public NovelMainActivity_ViewBinding(NovelMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelMainActivity_ViewBinding(NovelMainActivity target, View source) {
    this.target = target;

    target.tabBottom = Utils.findRequiredViewAsType(source, R.id.tab_bottom, "field 'tabBottom'", UITabBottom.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelMainActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBottom = null;
    target.llBottom = null;
    target.lineBottom = null;
  }
}
