/*
 * Connects BroadcastView's view fields to the views in its inflated layout and later clears them.
 * The constructor looks up each id in the source view and assigns it to the matching field. unbind
 * nulls every field and may run only once.
 */
package com.raldazo.icartoon.view.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class BroadcastView_ViewBinding implements Unbinder {
  private BroadcastView target;

  @UiThread
  public BroadcastView_ViewBinding(BroadcastView target) {
    // The view itself is the source, so ids are searched in its own hierarchy.
    this(target, target);
  }

  @UiThread
  public BroadcastView_ViewBinding(BroadcastView target, View source) {
    this.target = target;

    // llContent is taken as a plain View, while the others are also cast to their declared types;
    // a missing id or wrong type raises an error naming the field.
    target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.tvBroad = Utils.findRequiredViewAsType(source, R.id.tv_broad, "field 'tvBroad'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.llBroad = Utils.findRequiredViewAsType(source, R.id.ll_broad, "field 'llBroad'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivBroad = Utils.findRequiredViewAsType(source, R.id.iv_broad, "field 'ivBroad'", ImageView.class);
    target.llHornMsg = Utils.findRequiredViewAsType(source, R.id.ll_horn_msg, "field 'llHornMsg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastView target = this.target;
    // A second unbind throws, since target was cleared to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets BroadcastView's null checks, such as the one after the fade-out,
    // skip view updates after unbinding.
    target.llContent = null;
    target.tvBroad = null;
    target.tvName = null;
    target.tvTips = null;
    target.llBroad = null;
    target.ivIcon = null;
    target.ivBroad = null;
    target.llHornMsg = null;
  }
}
