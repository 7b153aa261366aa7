/*
 * ButterKnife binding that assigns the dialog's ImageView field from a source view and clears it
 * in unbind, which may be called only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class ChooseSexAnimDialog_ViewBinding implements Unbinder {
  private ChooseSexAnimDialog target;

  @UiThread
  public ChooseSexAnimDialog_ViewBinding(ChooseSexAnimDialog target) {
    // The lookup starts at the dialog window's decor view, so getWindow must already return a
    // window at this point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSexAnimDialog_ViewBinding(ChooseSexAnimDialog target, View source) {
    this.target = target;

    // Throws IllegalStateException naming mIvChangeSexAnim if the id is missing or the view is not
    // an ImageView.
    target.mIvChangeSexAnim = Utils.findRequiredViewAsType(source, R.id.iv_change_sex_anim, "field 'mIvChangeSexAnim'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSexAnimDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvChangeSexAnim = null;
  }
}
