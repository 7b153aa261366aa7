/*
 * Binds FreeCardGetDialog's list and get button into its fields and routes taps on the get and
 * close buttons to the dialog's onClick, which branches on view id. The one-argument form roots
 * the lookups at the window's decor view. unbind clears the two fields and both listeners, and
 * throws if called twice.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;

public class FreeCardGetDialog_ViewBinding implements Unbinder {
  private FreeCardGetDialog target;

  private View viewBtnGet;

  private View viewBtnClose;

  @UiThread
  public FreeCardGetDialog_ViewBinding(FreeCardGetDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeCardGetDialog_ViewBinding(final FreeCardGetDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when their id is missing from the root view.
    target.recyclerCards = Utils.findRequiredViewAsType(source, R.id.recycler_cards, "field 'recyclerCards'", RecyclerViewEmpty.class);
    view = Utils.findRequiredView(source, R.id.btn_get, "field 'btn_get' and method 'onClick'");
    target.btn_get = Utils.findOptionalViewAsType(view, R.id.btn_get, "field 'btn_get'", Button.class);
    viewBtnGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_close is bound for clicks only, so the dialog keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeCardGetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCards = null;
    target.btn_get = null;

    // Removing the listeners drops the references they hold to the dialog.
    viewBtnGet.setOnClickListener(null);
    viewBtnGet = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
