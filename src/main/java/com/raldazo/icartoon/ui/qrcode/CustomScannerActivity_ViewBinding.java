/*
 * Binds CustomScannerActivity's view fields and click handlers in the ButterKnife
 * generated-binding style. The constructor finds each view by ID under a source view, stores it in
 * the activity's package-visible fields, and attaches debounced click listeners that route both
 * the flash and the back icon to onFlash. unbind reverses this: it clears the fields, detaches the
 * listeners, and may run only once.
 */
package com.raldazo.icartoon.ui.qrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.raldazo.icartoon.R;

public class CustomScannerActivity_ViewBinding implements Unbinder {
  private CustomScannerActivity target;

  private View ivFlashView;
  private View ivBackView;

  @UiThread
  public CustomScannerActivity_ViewBinding(CustomScannerActivity target) {
    // Binds against the window's decor view, so the content view must be set first. initView calls
    // setContentView before ButterKnife.bind(this).
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomScannerActivity_ViewBinding(final CustomScannerActivity target, View source) {
    this.target = target;

    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcodeView, "field 'barcodeView'", CompoundBarcodeView.class);
    // The flash icon is looked up as required because a click listener must be attached to it; the
    // typed field is then resolved from that same view.
    View view = Utils.findRequiredView(source, R.id.iv_flash, "field 'ivFlash' and method 'onFlash'");
    target.ivFlash = Utils.findOptionalViewAsType(view, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
    // The clicked views are kept so unbind can detach their listeners later.
    ivFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlash(p0);
      }
    });
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    // The back icon has no field, so only its view is kept for its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onFlash'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlash(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomScannerActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeView = null;
    target.ivFlash = null;
    target.flTop = null;

    ivFlashView.setOnClickListener(null);
    ivFlashView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
