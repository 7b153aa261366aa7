package com.raldazo.icartoon.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.f;

import com.raldazo.icartoon.R;

public class SupportRecordMoreActivity_ViewBinding implements Unbinder {
  private SupportRecordMoreActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View ivCloseView;

  @UiThread
  public SupportRecordMoreActivity_ViewBinding(SupportRecordMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportRecordMoreActivity_ViewBinding(final SupportRecordMoreActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the onClick binding; the close view is required.
    view = f.a(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = f.c(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.recyclerView = f.b(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportRecordMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
