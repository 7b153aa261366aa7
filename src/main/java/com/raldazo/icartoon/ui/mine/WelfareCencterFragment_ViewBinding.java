/*
 * Binds the three @BindView fields of WelfareCencterFragment by looking up their ids in the source
 * view and fails if any view is missing or of the wrong type; unbind sets them back to null.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class WelfareCencterFragment_ViewBinding implements Unbinder {
  private WelfareCencterFragment target;

  @UiThread
  public WelfareCencterFragment_ViewBinding(WelfareCencterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent, and the quoted field name appears in
    // its message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view_empty, "field 'recycler'", RecyclerViewEmpty.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareCencterFragment target = this.target;
    // A second unbind finds target already cleared and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.footer = null;
    target.loadingView = null;
  }
}
