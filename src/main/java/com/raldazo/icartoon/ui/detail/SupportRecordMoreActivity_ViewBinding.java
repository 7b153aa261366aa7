/*
 * Binds SupportRecordMoreActivity's close button and recycler view. It routes debounced taps on
 * the close button to the activity's onClick. unbind clears both fields and detaches that click
 * listener through the saved close view.
 */
package com.raldazo.icartoon.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class SupportRecordMoreActivity_ViewBinding implements Unbinder {
  private SupportRecordMoreActivity target;

  private View ivCloseView;

  @UiThread
  public SupportRecordMoreActivity_ViewBinding(SupportRecordMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportRecordMoreActivity_ViewBinding(final SupportRecordMoreActivity target, View source) {
    this.target = target;

    View view;
    // Required because both a field and a click method depend on this id.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    // Looks up the same id starting from the view just found, so it resolves to that view itself,
    // cast to ImageView.
    target.ivClose = Utils.findOptionalViewAsType(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // Kept so unbind can remove the click listener even after the activity field is cleared.
    ivCloseView = view;
    // The debouncing listener drops rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportRecordMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.recyclerView = null;

    // Detaches the listener so the view no longer calls into the released activity.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
