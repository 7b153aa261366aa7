/*
 * Fills ReadCardPayDialog's four view fields by id lookup under a source view and clears them
 * again on unbind. The one-argument constructor uses the dialog window's decor view as the source.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, and the quoted field
 * name goes into that error. unbind may run only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class ReadCardPayDialog_ViewBinding implements Unbinder {
  private ReadCardPayDialog target;

  @UiThread
  public ReadCardPayDialog_ViewBinding(ReadCardPayDialog target) {
    // Requires that the dialog already has a window; otherwise getWindow() returns null and this
    // call fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadCardPayDialog_ViewBinding(ReadCardPayDialog target, View source) {
    this.target = target;

    target.ivCloseDialog = Utils.findRequiredViewAsType(source, R.id.iv_close_dialog, "field 'ivCloseDialog'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.btnTryAgain = Utils.findRequiredViewAsType(source, R.id.btn_try_again, "field 'btnTryAgain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadCardPayDialog target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCloseDialog = null;
    target.rootView = null;
    target.tvLoading = null;
    target.btnTryAgain = null;
  }
}
