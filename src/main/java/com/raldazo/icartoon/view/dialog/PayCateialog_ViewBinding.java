/*
 * Binds four views of a PayCateialog into the dialog's fields through Butterknife and nulls them
 * again in unbind. Build it only after the dialog's content view exists, and call unbind at most
 * once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;

public class PayCateialog_ViewBinding implements Unbinder {
  private PayCateialog target;

  @UiThread
  public PayCateialog_ViewBinding(PayCateialog target) {
    // This form searches the dialog window's decor view, so the window must exist and its content
    // must already be set, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayCateialog_ViewBinding(PayCateialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type; the quoted
    // field name only labels that error.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.recyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.recycler_view_empty, "field 'recyclerViewEmpty'", RecyclerViewEmpty.class);
    target.mTvDiamondNumber = Utils.findRequiredViewAsType(source, R.id.tv_diamond_number, "field 'mTvDiamondNumber'", TextView.class);
    target.mTvPayNow = Utils.findRequiredViewAsType(source, R.id.tv_pay_now, "field 'mTvPayNow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayCateialog target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.recyclerViewEmpty = null;
    target.mTvDiamondNumber = null;
    target.mTvPayNow = null;
  }
}
