/*
 * Copies the activity's toolbar and list views into the activity's fields, and clears those fields
 * again on unbind. The one-argument constructor looks the views up under the window's decor view,
 * so the activity's content must already be set when it runs. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.raldazo.novel.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

public class NovelBuyReadCoinActivity_ViewBinding implements Unbinder {
  private NovelBuyReadCoinActivity target;

  @UiThread
  public NovelBuyReadCoinActivity_ViewBinding(NovelBuyReadCoinActivity target) {
    // Uses the decor view as the search root, so any view in the window's hierarchy with these ids
    // is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelBuyReadCoinActivity_ViewBinding(NovelBuyReadCoinActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", NovelMyToolBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerViewEmpty.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelBuyReadCoinActivity target = this.target;
    // Clearing target before nulling the fields makes any later unbind call fail here, not
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.recycler = null;
  }
}
