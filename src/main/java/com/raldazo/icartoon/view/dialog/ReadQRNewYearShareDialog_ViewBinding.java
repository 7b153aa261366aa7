/*
 * Wires ReadQRNewYearShareDialog to its layout. The two-argument constructor looks up llQr,
 * sdvImage and ivQr under source by id and stores them in the dialog's fields. It then attaches a
 * debouncing click listener to each of the six share buttons and to the cancel text, forwarding to
 * clickShare or clickCancel. Each clickable view is kept in its own field so unbind can detach its
 * listener; unbind also nulls the dialog's fields and can run only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class ReadQRNewYearShareDialog_ViewBinding implements Unbinder {
  private ReadQRNewYearShareDialog target;

  /**
   * Held only so unbind can remove the listener; the same goes for the other view fields below.
   */
  private View viewBtnSina;

  private View viewBtnQq;

  private View viewBtnQqZone;

  private View viewBtnWchat;

  private View viewBtnWchatCircle;

  private View viewBtnSavePic;

  private View viewTvCancel;

  @UiThread
  public ReadQRNewYearShareDialog_ViewBinding(ReadQRNewYearShareDialog target) {
    // With no explicit root, the dialog window's decor view is searched, so this must run after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadQRNewYearShareDialog_ViewBinding(final ReadQRNewYearShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field in the message, so a layout
    // missing any of these views fails at bind time.
    target.llQr = Utils.findRequiredView(source, R.id.ll_qr, "field 'llQr'");
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdvImage'", SimpleDraweeView.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_sina, "method 'clickShare'");
    viewBtnSina = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one from any bound
    // view is still being handled, which keeps a double tap from running clickShare twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'clickShare'");
    viewBtnQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq_zone, "method 'clickShare'");
    viewBtnQqZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wchat, "method 'clickShare'");
    viewBtnWchat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wchat_circle, "method 'clickShare'");
    viewBtnWchatCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_pic, "method 'clickShare'");
    viewBtnSavePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadQRNewYearShareDialog target = this.target;
    // Clearing target first makes a second call fail with IllegalStateException instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llQr = null;
    target.sdvImage = null;
    target.ivQr = null;

    // Listeners are removed before the references are dropped, so the buttons no longer hold the
    // dialog.
    viewBtnSina.setOnClickListener(null);
    viewBtnSina = null;
    viewBtnQq.setOnClickListener(null);
    viewBtnQq = null;
    viewBtnQqZone.setOnClickListener(null);
    viewBtnQqZone = null;
    viewBtnWchat.setOnClickListener(null);
    viewBtnWchat = null;
    viewBtnWchatCircle.setOnClickListener(null);
    viewBtnWchatCircle = null;
    viewBtnSavePic.setOnClickListener(null);
    viewBtnSavePic = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
