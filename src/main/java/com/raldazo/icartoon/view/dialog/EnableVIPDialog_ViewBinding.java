/*
 * Binds the EnableVIPDialog views from a root view into the dialog's fields and forwards taps on
 * the cancel view to the dialog's onClick. The one-argument form uses the dialog window's decor
 * view as the root, so the window must exist and already hold the content. unbind clears the
 * fields and the single stored listener, and throws if it is called again.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class EnableVIPDialog_ViewBinding implements Unbinder {
  private EnableVIPDialog target;

  private View viewTvCancel;

  @UiThread
  public EnableVIPDialog_ViewBinding(EnableVIPDialog target) {
    // getWindow() must be non-null here, or this throws NullPointerException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnableVIPDialog_ViewBinding(final EnableVIPDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is missing, so the inflated layout must contain all
    // eight ids, including ones the dialog never touches.
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mTvSubMessage = Utils.findRequiredViewAsType(source, R.id.tv_sub_message, "field 'mTvSubMessage'", TextView.class);
    target.mTvSubChildMessage0 = Utils.findRequiredViewAsType(source, R.id.tv_sub_child_message_0, "field 'mTvSubChildMessage0'", TextView.class);
    target.mTvSubChildMessage1 = Utils.findRequiredViewAsType(source, R.id.tv_sub_child_message_1, "field 'mTvSubChildMessage1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    // This casts the cancel view that was already found. The action view is bound as a plain field
    // with no click forwarding, which is why the dialog offers setActionListener.
    target.mTvCancel = Utils.findOptionalViewAsType(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
    target.mTvSingle = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'mTvSingle'", TextView.class);
    target.mIvComicPeople = Utils.findRequiredViewAsType(source, R.id.iv_comic_people, "field 'mIvComicPeople'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnableVIPDialog target = this.target;
    // Because the first unbind nulls target, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessage = null;
    target.mTvSubMessage = null;
    target.mTvSubChildMessage0 = null;
    target.mTvSubChildMessage1 = null;
    target.mTvCancel = null;
    target.mTvAction = null;
    target.mTvSingle = null;
    target.mIvComicPeople = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
