/*
 * Finds the RecyclerViewEmpty with id recycler inside the given root view and assigns it to the
 * fragment's recycler field, then clears that field again on unbind.
 */
package com.raldazo.novel.ui.comment.logic.emoji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;

public class EmoticonsExpressionFragment_ViewBinding implements Unbinder {
  private EmoticonsExpressionFragment target;

  @UiThread
  public EmoticonsExpressionFragment_ViewBinding(
      EmoticonsExpressionFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerViewEmpty.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmoticonsExpressionFragment target = this.target;
    // A binding can be cleared only once, because target is set to null below, so a second unbind
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
