/*
 * Binds MarketPkgDialog's recycler field to the RecyclerViewEmpty found in the dialog's view tree,
 * failing if it is missing or of another type. unbind clears the field and throws if the binding
 * was already released.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;

public class MarketPkgDialog_ViewBinding implements Unbinder {
  private MarketPkgDialog target;

  @UiThread
  public MarketPkgDialog_ViewBinding(MarketPkgDialog target) {
    // The decor view contains the dialog's content, so the recycler is found below it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketPkgDialog_ViewBinding(MarketPkgDialog target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerViewEmpty.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketPkgDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
