/*
 * Wires a DanmuFloatButton to its views: each required child of the source view is looked up by id
 * and stored in the target's fields, and taps on fab1, fab2 and fab3 are routed to the target's
 * click method. The three tappable views are also kept here so unbind can detach their listeners.
 * Unbind then clears every field, and it may run only once per binding.
 */
package com.raldazo.icartoon.view.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.raldazo.icartoon.R;

public class DanmuFloatButton_ViewBinding implements Unbinder {
  private DanmuFloatButton target;
  private View viewFab2;
  private View viewFab3;
  private View viewFab1;

  @UiThread
  public DanmuFloatButton_ViewBinding(DanmuFloatButton target) {
    // Uses the target itself as the root to search, for when the target is the view that holds
    // these children.
    this(target, target);
  }

  @UiThread
  public DanmuFloatButton_ViewBinding(final DanmuFloatButton target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.fab2, "field 'fab2' and method 'click'");
    target.fab2 = Utils.castView(view, R.id.fab2, "field 'fab2'", TextView.class);
    viewFab2 = view;
    // The debouncing listener ignores further taps until the main thread has moved on from the one
    // just handled, so a rapid double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab3, "field 'fab3' and method 'click'");
    target.fab3 = Utils.castView(view, R.id.fab3, "field 'fab3'", TextView.class);
    viewFab3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", View.class);
    target.fabBGLayout = Utils.findRequiredViewAsType(source, R.id.fab_bglayout, "field 'fabBGLayout'", View.class);
    view = Utils.findRequiredView(source, R.id.fab1, "field 'fab1' and method 'click'");
    target.fab1 = Utils.castView(view, R.id.fab1, "field 'fab1'", TextView.class);
    viewFab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.view_bg = Utils.findRequiredViewAsType(source, R.id.view_bg, "field 'view_bg'", View.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DanmuFloatButton target = this.target;
    // A second unbind call fails here instead of clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab2 = null;
    target.fab3 = null;
    target.fab = null;
    target.fabBGLayout = null;
    target.fab1 = null;
    target.view_bg = null;
    target.tvNum = null;

    // The listeners are removed through the views kept in this binding, because the target's
    // fields were already cleared above.
    viewFab2.setOnClickListener(null);
    viewFab2 = null;
    viewFab3.setOnClickListener(null);
    viewFab3 = null;
    viewFab1.setOnClickListener(null);
    viewFab1 = null;
  }
}
