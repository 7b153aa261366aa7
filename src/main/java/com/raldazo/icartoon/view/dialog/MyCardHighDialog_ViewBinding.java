/*
 * ButterKnife binding for MyCardHighDialog. It binds tvDesc and routes tv_ok clicks through a
 * debouncing listener to onClick. unbind nulls the field, removes the listener, and throws if it
 * is called a second time.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class MyCardHighDialog_ViewBinding implements Unbinder {
  private MyCardHighDialog target;

  private View viewTvOk;

  @UiThread
  public MyCardHighDialog_ViewBinding(MyCardHighDialog target) {
    // The dialog itself serves as the view tree searched for the ids.
    this(target, target);
  }

  @UiThread
  public MyCardHighDialog_ViewBinding(final MyCardHighDialog target, View source) {
    this.target = target;

    View view;
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // findRequiredView throws if tv_ok is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardHighDialog target = this.target;
    // A null target means unbind already ran, so a repeated call fails with this exception.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvDesc = null;

    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
