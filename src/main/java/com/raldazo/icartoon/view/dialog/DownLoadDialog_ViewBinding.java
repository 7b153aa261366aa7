/*
 * Connects DownLoadDialog's annotated fields to the views in its layout and routes clicks on the
 * download, cancel and path views to its click method. DownLoadDialog's ButterKnife.bind(this,
 * view) call reaches the two-argument constructor with the inflated layout as source. unbind
 * reverses all of this once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

/**
 * Keeps the target and the three clickable views, so that unbind can detach their listeners.
 */
public class DownLoadDialog_ViewBinding implements Unbinder {
  private DownLoadDialog target;

  private View tvDownloadView;
  private View tvCancelView;
  private View llPathView;

  @UiThread
  public DownLoadDialog_ViewBinding(DownLoadDialog target) {
    // Without an explicit source, the views are searched in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLoadDialog_ViewBinding(final DownLoadDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is not found in source, so a layout lacking any of these
    // views fails at bind time instead of later.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.ivFolder = Utils.findRequiredViewAsType(source, R.id.iv_folder, "field 'ivFolder'", ImageView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tvPath'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'click'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    tvDownloadView = view;
    // The debouncing listener swallows a second click that arrives before the first has been
    // processed, which keeps a double tap from handling the same click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'click'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // ll_path has no field of its own; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.ll_path, "method 'click'");
    llPathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoadDialog target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSize = null;
    target.ivFolder = null;
    target.tvPath = null;
    target.tvDownload = null;
    target.line = null;
    target.tvCancel = null;

    // Removing the listeners drops their references to the dialog, so the held views no longer
    // keep it reachable.
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    llPathView.setOnClickListener(null);
    llPathView = null;
  }
}
