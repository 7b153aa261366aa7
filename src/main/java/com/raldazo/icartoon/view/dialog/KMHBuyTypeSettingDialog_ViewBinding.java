/*
 * Connects KMHBuyTypeSettingDialog to its layout. The constructor looks up the message text and
 * the five option views and stores them in the dialog's package-private fields. It also routes
 * clicks on the options and on fl_main to onViewClicked through debounced listeners. unbind()
 * reverses this by clearing the dialog's fields and detaching every listener, and it may run only
 * once.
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

public class KMHBuyTypeSettingDialog_ViewBinding implements Unbinder {
  private KMHBuyTypeSettingDialog target;

  private View rb1View;

  private View rb2View;

  private View rb3View;

  private View rb4View;

  private View rb5View;

  private View flMainView;

  @UiThread
  public KMHBuyTypeSettingDialog_ViewBinding(KMHBuyTypeSettingDialog target) {
    // Without an explicit source the dialog window's decor view is searched, so the dialog's
    // content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KMHBuyTypeSettingDialog_ViewBinding(final KMHBuyTypeSettingDialog target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; every view found is also kept in its own field so
    // unbind() can detach its listener later.
    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // The required lookup throws when the id is missing, and the next call only casts the view
    // already found, so each option must exist and be a TextView.
    view = Utils.findRequiredView(source, R.id.rb_1, "field 'rb1' and method 'onViewClicked'");
    target.rb1 = Utils.findOptionalViewAsType(view, R.id.rb_1, "field 'rb1'", TextView.class);
    rb1View = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap does
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_2, "field 'rb2' and method 'onViewClicked'");
    target.rb2 = Utils.findOptionalViewAsType(view, R.id.rb_2, "field 'rb2'", TextView.class);
    rb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_3, "field 'rb3' and method 'onViewClicked'");
    target.rb3 = Utils.findOptionalViewAsType(view, R.id.rb_3, "field 'rb3'", TextView.class);
    rb3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_4, "field 'rb4' and method 'onViewClicked'");
    target.rb4 = Utils.findOptionalViewAsType(view, R.id.rb_4, "field 'rb4'", TextView.class);
    rb4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_5, "field 'rb5' and method 'onViewClicked'");
    target.rb5 = Utils.findOptionalViewAsType(view, R.id.rb_5, "field 'rb5'", TextView.class);
    rb5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fl_main has no field in the dialog; only its click listener is wired, and the view is kept
    // here just so unbind() can remove that listener.
    view = Utils.findRequiredView(source, R.id.fl_main, "method 'onViewClicked'");
    flMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KMHBuyTypeSettingDialog target = this.target;
    // target is nulled before anything is cleared, so a second call throws instead of clearing the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb5 = null;

    // Removing the listeners stops the views from calling back into the dialog after unbinding.
    rb1View.setOnClickListener(null);
    rb1View = null;
    rb2View.setOnClickListener(null);
    rb2View = null;
    rb3View.setOnClickListener(null);
    rb3View = null;
    rb4View.setOnClickListener(null);
    rb4View = null;
    rb5View.setOnClickListener(null);
    rb5View = null;
    flMainView.setOnClickListener(null);
    flMainView = null;
  }
}
