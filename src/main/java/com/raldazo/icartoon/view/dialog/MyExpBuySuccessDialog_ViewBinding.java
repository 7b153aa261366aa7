/*
 * Binds a MyExpBuySuccessDialog's views from a source view: it fills tvMsg and tvToPackage and
 * sends debounced clicks on tv_to_package and rl_content to the dialog's onClick. unbind undoes
 * this once, clearing fields and listeners.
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

public class MyExpBuySuccessDialog_ViewBinding implements Unbinder {
  private MyExpBuySuccessDialog target;

  private View tvToPackageView;
  private View rlContentView;

  @UiThread
  public MyExpBuySuccessDialog_ViewBinding(MyExpBuySuccessDialog target) {
    // Uses the dialog itself as the root searched for views.
    this(target, target);
  }

  @UiThread
  public MyExpBuySuccessDialog_ViewBinding(final MyExpBuySuccessDialog target, View source) {
    this.target = target;

    View view;
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_package, "field 'tvToPackage' and method 'onClick'");
    // Searching the found view for its own id returns that same view, cast to TextView.
    target.tvToPackage = Utils.findOptionalViewAsType(view, R.id.tv_to_package, "field 'tvToPackage'", TextView.class);
    // Kept so unbind can still remove the listener after the dialog field is cleared.
    tvToPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // rl_content gets only a click handler and no field; both clicks share onClick, which must
    // tell them apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.rl_content, "method 'onClick'");
    rlContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyExpBuySuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails the null check above.
    this.target = null;

    target.tvMsg = null;
    target.tvToPackage = null;

    tvToPackageView.setOnClickListener(null);
    tvToPackageView = null;
    rlContentView.setOnClickListener(null);
    rlContentView = null;
  }
}
