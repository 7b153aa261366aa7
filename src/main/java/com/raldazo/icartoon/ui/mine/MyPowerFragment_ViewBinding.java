/*
 * Binds the two RecyclerView fields of MyPowerFragment from the fragment's root view and clears
 * them in unbind, which throws if it is called a second time.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.raldazo.icartoon.R;

public class MyPowerFragment_ViewBinding implements Unbinder {
  private MyPowerFragment target;

  @UiThread
  public MyPowerFragment_ViewBinding(final MyPowerFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if either id is missing from the layout or is not a
    // RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.recyclerTab = Utils.findRequiredViewAsType(source, R.id.recycler_tab, "field 'recyclerTab'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPowerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.recyclerTab = null;
  }
}
