/*
 * Looks up the dialog's backdrop image, blur view and grid in a source view and assigns them to
 * its fields. It also attaches debounced click listeners on the grid and cancel views, both
 * calling onViewClicked. unbind nulls those fields and detaches the listeners, and may run only
 * once.
 */
package com.raldazo.icartoon.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.BlurringView;

public class CircleShareDialog_ViewBinding implements Unbinder {
  private CircleShareDialog target;

  private View viewRvArticleOperate;

  private View viewCancel;

  @UiThread
  public CircleShareDialog_ViewBinding(CircleShareDialog target) {
    // Without an explicit source, the dialog window's decor view is used as the root for the
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleShareDialog_ViewBinding(final CircleShareDialog target, View source) {
    this.target = target;

    View view;
    target.mSdvHeaderBg = Utils.findRequiredViewAsType(source, R.id.sdv_header_bg, "field 'mSdvHeaderBg'", ImageView.class);
    target.mBlurringView = Utils.findRequiredViewAsType(source, R.id.blurring_view, "field 'mBlurringView'", BlurringView.class);
    view = Utils.findRequiredView(source, R.id.rv_article_operate, "field 'rvOperates' and method 'onViewClicked'");
    // The grid is first found as a required view so its click can be wired, then cast and assigned
    // to the field.
    target.rvOperates = Utils.findOptionalViewAsType(view, R.id.rv_article_operate, "field 'rvOperates'", RecyclerView.class);
    viewRvArticleOperate = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    viewCancel = view;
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
    CircleShareDialog target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdvHeaderBg = null;
    target.mBlurringView = null;
    target.rvOperates = null;

    viewRvArticleOperate.setOnClickListener(null);
    viewRvArticleOperate = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
