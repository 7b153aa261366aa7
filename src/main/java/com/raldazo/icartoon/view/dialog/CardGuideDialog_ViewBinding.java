/*
 * ButterKnife binding that fills CardGuideDialog's five view fields from a source view and clears
 * them again in unbind. The constructor looks up each id and fails fast if a view is absent or has
 * the wrong type, and unbind may run only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class CardGuideDialog_ViewBinding implements Unbinder {
  private CardGuideDialog target;

  @UiThread
  public CardGuideDialog_ViewBinding(CardGuideDialog target) {
    // The dialog itself serves as the source view, which the View parameter type requires it to
    // be.
    this(target, target);
  }

  @UiThread
  public CardGuideDialog_ViewBinding(CardGuideDialog target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException, naming the field in the message, when the id
    // is missing from source.
    target.llRoot = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mTvAction'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardGuideDialog target = this.target;
    // Nulling target first makes a second unbind fail here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.llContent = null;
    target.mTvCancel = null;
    target.mTvAction = null;
    target.mTvMessage = null;
  }
}
