/*
 * Fills the bound view fields of a UserTaskAwardPreviewDialog from a root view and clears them
 * again. Each lookup throws, naming its field, when the id is missing or the view has the wrong
 * type. unbind nulls every field and throws if called a second time.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;

public class UserTaskAwardPreviewDialog_ViewBinding implements Unbinder {
  private UserTaskAwardPreviewDialog target;

  @UiThread
  public UserTaskAwardPreviewDialog_ViewBinding(UserTaskAwardPreviewDialog target) {
    // Uses the window's decor view as the root, so the dialog must already have a window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserTaskAwardPreviewDialog_ViewBinding(UserTaskAwardPreviewDialog target,
      View source) {
    this.target = target;

    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.tvSingle = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'tvSingle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerViewEmpty.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UserTaskAwardPreviewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.flContent = null;
    target.mTvMessage = null;
    target.tvSingle = null;
    target.recycler = null;
  }
}
