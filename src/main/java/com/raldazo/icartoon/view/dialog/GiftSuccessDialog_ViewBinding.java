/*
 * Binds six views of a gift-success dialog to its fields and later clears them. The one-argument
 * constructor searches the dialog window's decor view, while the two-argument one fills every
 * field from the given root view. Calling unbind nulls those fields so the dialog stops holding
 * the views.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class GiftSuccessDialog_ViewBinding implements Unbinder {
  private GiftSuccessDialog target;

  @UiThread
  public GiftSuccessDialog_ViewBinding(GiftSuccessDialog target) {
    // The decor view is the window's top-level view, so every id in the dialog's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftSuccessDialog_ViewBinding(GiftSuccessDialog target, View source) {
    this.target = target;

    // Throws if the id is absent or of another type; the quoted text names the field in that
    // error.
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mIvGiftIcon = Utils.findRequiredViewAsType(source, R.id.iv_gift_icon, "field 'mIvGiftIcon'", SimpleDraweeView.class);
    target.mTvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mTvGiftName'", TextView.class);
    target.mTvGiftNumber = Utils.findRequiredViewAsType(source, R.id.tv_gift_number, "field 'mTvGiftNumber'", TextView.class);
    target.mLlGiftInfo = Utils.findRequiredViewAsType(source, R.id.ll_gift_info, "field 'mLlGiftInfo'", LinearLayout.class);
    target.mTvGiftCast = Utils.findRequiredViewAsType(source, R.id.tv_gift_cast, "field 'mTvGiftCast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftSuccessDialog target = this.target;
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessage = null;
    target.mIvGiftIcon = null;
    target.mTvGiftName = null;
    target.mTvGiftNumber = null;
    target.mLlGiftInfo = null;
    target.mTvGiftCast = null;
  }
}
