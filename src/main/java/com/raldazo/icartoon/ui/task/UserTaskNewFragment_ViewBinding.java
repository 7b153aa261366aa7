/*
 * Binds UserTaskNewFragment's recyclerView field to the view with id recycler_view under a given
 * root, and clears it in unbind, which throws if called twice.
 */
package com.raldazo.icartoon.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.raldazo.icartoon.R;

public class UserTaskNewFragment_ViewBinding implements Unbinder {
  private UserTaskNewFragment target;

  /**
   * Only the root-view form exists, so the caller supplies the view to search; a missing or
   * mistyped view throws.
   */
  @UiThread
  public UserTaskNewFragment_ViewBinding(final UserTaskNewFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTaskNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
