/*
 * Connects the custom reading page dialog's four clickable views and its preview view, and later
 * disconnects them. Each clickable view is looked up as required and stored in the dialog field.
 * It is also remembered here and given a debouncing listener that passes the clicked view to
 * click, which acts on its id. crReadSelect is only looked up and gets no listener. unbind clears
 * the dialog fields and listeners once, and a second call throws.
 */
package com.raldazo.novel.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.novel.view.CustomReadView;

public class NovelCustomReadingPageDialog_ViewBinding implements Unbinder {
  private NovelCustomReadingPageDialog target;

  private View rlRootView;

  private View btnElement1View;

  private View btnElement2View;

  private View btnElement3View;

  @UiThread
  public NovelCustomReadingPageDialog_ViewBinding(NovelCustomReadingPageDialog target) {
    // The decor view of the dialog's window is the root for every lookup, so the window must
    // already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelCustomReadingPageDialog_ViewBinding(final NovelCustomReadingPageDialog target,
      View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout, the lookup throws an exception naming the field and
    // method.
    view = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'click'");
    target.rlRoot = Utils.findOptionalViewAsType(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    rlRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets one click method serve all four views, with the id
        // deciding the action.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_element_1, "field 'btnElement1' and method 'click'");
    target.btnElement1 = Utils.findOptionalViewAsType(view, R.id.btn_element_1, "field 'btnElement1'", TextView.class);
    btnElement1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_element_2, "field 'btnElement2' and method 'click'");
    target.btnElement2 = Utils.findOptionalViewAsType(view, R.id.btn_element_2, "field 'btnElement2'", TextView.class);
    btnElement2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_element_3, "field 'btnElement3' and method 'click'");
    target.btnElement3 = Utils.findOptionalViewAsType(view, R.id.btn_element_3, "field 'btnElement3'", TextView.class);
    btnElement3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This view is assigned by type only; it gets no listener and no reference to it is kept here.
    target.crReadSelect = Utils.findRequiredViewAsType(source, R.id.cr_read_select, "field 'crReadSelect'", CustomReadView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelCustomReadingPageDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rlRoot = null;
    target.btnElement1 = null;
    target.btnElement2 = null;
    target.btnElement3 = null;
    target.crReadSelect = null;

    // Each remembered view loses its listener, so it no longer holds a reference to the dialog.
    rlRootView.setOnClickListener(null);
    rlRootView = null;
    btnElement1View.setOnClickListener(null);
    btnElement1View = null;
    btnElement2View.setOnClickListener(null);
    btnElement2View = null;
    btnElement3View.setOnClickListener(null);
    btnElement3View = null;
  }
}
