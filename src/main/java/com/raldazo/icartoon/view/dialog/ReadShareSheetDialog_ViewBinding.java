/*
 * Connects the share sheet's layout to the dialog. Each required view is looked up in the source,
 * the two button fields are stored on the target, and clicks are wrapped in debouncing listeners
 * that forward to the dialog's handlers. unbind reverses this work once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

/**
 * ButterKnife.bind(target, view) in the dialog's constructor reaches the two-argument constructor
 * here.
 */
public class ReadShareSheetDialog_ViewBinding implements Unbinder {
  private ReadShareSheetDialog target;

  /**
   * Each button is kept in its own field so that unbind can detach its listener.
   */
  private View viewQrCode;

  private View viewSina;

  private View viewQq;

  private View viewQqZone;

  private View viewWchat;

  private View viewWchatCircle;

  private View viewBrowser;

  private View viewCopy;

  private View viewCancel;

  @UiThread
  public ReadShareSheetDialog_ViewBinding(ReadShareSheetDialog target) {
    // Uses the dialog window's decor view as the place to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadShareSheetDialog_ViewBinding(final ReadShareSheetDialog target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView fail, using this text in its error. The QR button is
    // both a stored field and a click source.
    view = Utils.findRequiredView(source, R.id.btn_qr_code, "field 'btn_qr_code' and method 'clickSavePic'");
    target.btn_qr_code = view;
    viewQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSavePic(v);
      }
    });
    // The desktop button is only stored, with no click handler.
    target.btn_desktop = Utils.findRequiredView(source, R.id.btn_desktop, "field 'btn_desktop'");
    // All seven share buttons forward to the same clickShare, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_sina, "method 'clickShare'");
    viewSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'clickShare'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq_zone, "method 'clickShare'");
    viewQqZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wchat, "method 'clickShare'");
    viewWchat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wchat_circle, "method 'clickShare'");
    viewWchatCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_browser, "method 'clickShare'");
    viewBrowser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'clickShare'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'clickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadShareSheetDialog target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_qr_code = null;
    target.btn_desktop = null;

    // Removing each listener drops its reference to the dialog before the field is cleared.
    viewQrCode.setOnClickListener(null);
    viewQrCode = null;
    viewSina.setOnClickListener(null);
    viewSina = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewQqZone.setOnClickListener(null);
    viewQqZone = null;
    viewWchat.setOnClickListener(null);
    viewWchat = null;
    viewWchatCircle.setOnClickListener(null);
    viewWchatCircle = null;
    viewBrowser.setOnClickListener(null);
    viewBrowser = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
