/*
 * Connects MarkTitleGuideDialog to its view. The constructor finds ll_root, which must exist, and
 * routes its clicks to the dialog's onClick through a debouncing listener. unbind detaches that
 * listener, drops both references and may run only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class MarkTitleGuideDialog_ViewBinding implements Unbinder {
  private MarkTitleGuideDialog target;

  private View llRootView;

  @UiThread
  public MarkTitleGuideDialog_ViewBinding(MarkTitleGuideDialog target) {
    // The dialog itself is the view tree searched for ll_root.
    this(target, target);
  }

  @UiThread
  public MarkTitleGuideDialog_ViewBinding(final MarkTitleGuideDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_root, "method 'onClick'");
    llRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llRootView.setOnClickListener(null);
    llRootView = null;
  }
}
