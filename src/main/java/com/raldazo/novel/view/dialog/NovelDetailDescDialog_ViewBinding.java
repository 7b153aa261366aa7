/*
 * Binds the description dialog's text view and root layout and wires both to onClick through
 * debouncing listeners, and unbind undoes this. The one-argument constructor searches the decor
 * view of the dialog's window. unbind may run only once, and a second call throws
 * IllegalStateException.
 */
package com.raldazo.novel.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class NovelDetailDescDialog_ViewBinding implements Unbinder {
  private NovelDetailDescDialog target;

  private View mTvDescView;

  private View mLlRootView;

  @UiThread
  public NovelDetailDescDialog_ViewBinding(NovelDetailDescDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelDetailDescDialog_ViewBinding(final NovelDetailDescDialog target, View source) {
    this.target = target;

    View view;
    // Both views are required, so a missing id throws while binding rather than at click time.
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc' and method 'onClick'");
    target.mTvDesc = Utils.findOptionalViewAsType(view, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    mTvDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'mLlRoot' and method 'onClick'");
    target.mLlRoot = Utils.findOptionalViewAsType(view, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    mLlRootView = view;
    // Both listeners call the same onClick, so a tap on either view dismisses the dialog.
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
    NovelDetailDescDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvDesc = null;
    target.mLlRoot = null;

    // Views were remembered at bind time for this step; clearing their listeners drops the
    // captured dialog reference.
    mTvDescView.setOnClickListener(null);
    mTvDescView = null;
    mLlRootView.setOnClickListener(null);
    mLlRootView = null;
  }
}
