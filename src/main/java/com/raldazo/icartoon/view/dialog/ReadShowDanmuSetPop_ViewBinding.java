/*
 * Binds the single tv_hint TextView of a ReadShowDanmuSetPop to its field, and unbind nulls it
 * again; unbinding a second time throws IllegalStateException instead of failing silently.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.raldazo.icartoon.R;

public class ReadShowDanmuSetPop_ViewBinding implements Unbinder {
  private ReadShowDanmuSetPop target;

  @UiThread
  public ReadShowDanmuSetPop_ViewBinding(final ReadShowDanmuSetPop target, View source) {
    this.target = target;

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadShowDanmuSetPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
  }
}
