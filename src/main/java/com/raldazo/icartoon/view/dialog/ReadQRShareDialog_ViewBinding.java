/*
 * Wires ReadQRShareDialog to its layout. The two-argument constructor finds llQr, item_shadow,
 * sdvImage, ivQr, ivKmh, tvName and tvDec under source by id and stores them in the dialog's
 * fields. It then attaches a debouncing click listener to the six share buttons and the cancel
 * text, forwarding to clickShare or clickCancel. Each clickable view gets its own field so unbind
 * can detach its listener; unbind also nulls the dialog's fields and can run only once.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class ReadQRShareDialog_ViewBinding implements Unbinder {
  private ReadQRShareDialog target;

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
  public ReadQRShareDialog_ViewBinding(ReadQRShareDialog target) {
    // With no explicit root, the dialog window's decor view is searched, so this must run after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadQRShareDialog_ViewBinding(final ReadQRShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field in the message, so a layout
    // missing any of these seven views fails at bind time.
    target.llQr = Utils.findRequiredView(source, R.id.ll_qr, "field 'llQr'");
    target.item_shadow = Utils.findRequiredView(source, R.id.item_shadow, "field 'item_shadow'");
    // findRequiredViewAsType also checks the view's class, so an id bound to the wrong widget type
    // fails here rather than at first use.
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdvImage'", SimpleDraweeView.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    target.ivKmh = Utils.findRequiredViewAsType(source, R.id.iv_kmh, "field 'ivKmh'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDec = Utils.findRequiredViewAsType(source, R.id.tv_dec, "field 'tvDec'", TextView.class);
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
    ReadQRShareDialog target = this.target;
    // Clearing target first makes a second call fail with IllegalStateException instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llQr = null;
    target.item_shadow = null;
    target.sdvImage = null;
    target.ivQr = null;
    target.ivKmh = null;
    target.tvName = null;
    target.tvDec = null;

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
