/*
 * ButterKnife binding for MyCleanCardDialog. It binds tvDesc and sends clicks on tv_recharge and
 * rl_content to the same onClick method, which tells them apart by view id. unbind releases the
 * field, both listeners and both view references, and refuses to run a second time.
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

public class MyCleanCardDialog_ViewBinding implements Unbinder {
  private MyCleanCardDialog target;

  private View viewTvRecharge;

  private View viewRlContent;

  @UiThread
  public MyCleanCardDialog_ViewBinding(MyCleanCardDialog target) {
    // Uses the dialog itself as the source view for the id lookups.
    this(target, target);
  }

  @UiThread
  public MyCleanCardDialog_ViewBinding(final MyCleanCardDialog target, View source) {
    this.target = target;

    View view;
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // Both clickable ids go to one onClick method, which chooses its branch by id.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
    viewTvRecharge = view;
    // Debouncing stops a fast double tap from opening the store twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_content, "method 'onClick'");
    viewRlContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCleanCardDialog target = this.target;
    // unbind is allowed only once; a second call finds target cleared and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvDesc = null;

    // Removing the listeners releases the dialog, which they reference through target.
    viewTvRecharge.setOnClickListener(null);
    viewTvRecharge = null;
    viewRlContent.setOnClickListener(null);
    viewRlContent = null;
  }
}
