/*
 * Fills the seven view fields of the dialog by looking up their ids, and clears them again on
 * unbind. Each lookup uses findRequiredViewAsType, which throws if the view is missing or has the
 * wrong type, and the error names the field.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class UserTaskAwardReceiveDialog_ViewBinding implements Unbinder {
  private UserTaskAwardReceiveDialog target;

  @UiThread
  public UserTaskAwardReceiveDialog_ViewBinding(UserTaskAwardReceiveDialog target) {
    // Searches from the window's decor view, so this constructor needs setContentView to have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserTaskAwardReceiveDialog_ViewBinding(UserTaskAwardReceiveDialog target, View source) {
    this.target = target;

    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.ivReceive = Utils.findRequiredViewAsType(source, R.id.iv_receive, "field 'ivReceive'", SimpleDraweeView.class);
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerViewEmpty.class);
    target.recyclerMore = Utils.findRequiredViewAsType(source, R.id.recycler_more, "field 'recyclerMore'", RecyclerViewEmpty.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTaskAwardReceiveDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind() finds null and throws
    // IllegalStateException instead of clearing twice.
    this.target = null;

    target.flRoot = null;
    target.flContent = null;
    target.mTvMessage = null;
    target.ivReceive = null;
    target.ivLight = null;
    target.recycler = null;
    target.recyclerMore = null;
  }
}
