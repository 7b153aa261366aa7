/*
 * Connects ShareDialog's annotated fields and click handler to views under a root view. Each
 * required view is looked up by id, type-checked and stored in the dialog, and each clickable one
 * gets a debouncing listener that forwards to onViewClicked. The clickable views are also kept
 * here, so that unbind can detach their listeners and clear the dialog's fields, once only.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private ShareDialog target;

  /**
   * Clickable views held only so that unbind can remove their listeners; cancelView has no
   * matching field in the dialog.
   */
  private View qqView;
  private View wchatView;
  private View wchatCircleView;
  private View sinaView;
  private View qqZoneView;
  private View desktopView;
  private View browserView;
  private View copyView;
  private View refreshView;
  private View qrCodeView;
  private View cancelView;

  /**
   * Binds against the dialog window's decor view, so the share layout must already be set as the
   * content.
   */
  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_qq, "field 'btnQq' and method 'onViewClicked'");
    target.btnQq = Utils.castView(view, R.id.btn_qq, "field 'btnQq'", LinearLayout.class);
    qqView = view;
    // DebouncingOnClickListener ignores a click that comes right after another until its posted
    // re-enable runs, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wchat, "field 'btnWchat' and method 'onViewClicked'");
    target.btnWchat = Utils.castView(view, R.id.btn_wchat, "field 'btnWchat'", LinearLayout.class);
    wchatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wchat_circle, "field 'btnWchatCircle' and method 'onViewClicked'");
    target.btnWchatCircle = Utils.castView(view, R.id.btn_wchat_circle, "field 'btnWchatCircle'", LinearLayout.class);
    wchatCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sina, "field 'btnSina' and method 'onViewClicked'");
    target.btnSina = Utils.castView(view, R.id.btn_sina, "field 'btnSina'", LinearLayout.class);
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq_zone, "field 'btnQqZone' and method 'onViewClicked'");
    target.btnQqZone = Utils.castView(view, R.id.btn_qq_zone, "field 'btnQqZone'", LinearLayout.class);
    qqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_desktop, "field 'btnDesktop' and method 'onViewClicked'");
    target.btnDesktop = Utils.castView(view, R.id.btn_desktop, "field 'btnDesktop'", LinearLayout.class);
    desktopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_browser, "field 'btnBrowser' and method 'onViewClicked'");
    target.btnBrowser = Utils.castView(view, R.id.btn_browser, "field 'btnBrowser'", LinearLayout.class);
    browserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btnCopy' and method 'onViewClicked'");
    target.btnCopy = Utils.castView(view, R.id.btn_copy, "field 'btnCopy'", LinearLayout.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llShareView and btnDesktopHint here, and btnQrCodeHint below, are bound as fields only with
    // no listener; the dialog sets llShareView's listener itself.
    target.llShareView = Utils.findRequiredViewAsType(source, R.id.ll_share_view, "field 'llShareView'", LinearLayout.class);
    target.btnDesktopHint = Utils.findRequiredViewAsType(source, R.id.btn_desktop_hint, "field 'btnDesktopHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onViewClicked'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", LinearLayout.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btnQrCodeHint = Utils.findRequiredViewAsType(source, R.id.btn_qr_code_hint, "field 'btnQrCodeHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_qr_code, "field 'btnQrCode' and method 'onViewClicked'");
    target.btnQrCode = Utils.castView(view, R.id.btn_qr_code, "field 'btnQrCode'", LinearLayout.class);
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cancel view gets a listener but no field in the dialog.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws because target is already null. The fields are cleared first, then each
   * stored view's listener is set to null so those views no longer reference the dialog.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnQq = null;
    target.btnWchat = null;
    target.btnWchatCircle = null;
    target.btnSina = null;
    target.btnQqZone = null;
    target.btnDesktop = null;
    target.btnBrowser = null;
    target.btnCopy = null;
    target.llShareView = null;
    target.btnDesktopHint = null;
    target.btnRefresh = null;
    target.btnQrCodeHint = null;
    target.btnQrCode = null;

    qqView.setOnClickListener(null);
    qqView = null;
    wchatView.setOnClickListener(null);
    wchatView = null;
    wchatCircleView.setOnClickListener(null);
    wchatCircleView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    qqZoneView.setOnClickListener(null);
    qqZoneView = null;
    desktopView.setOnClickListener(null);
    desktopView = null;
    browserView.setOnClickListener(null);
    browserView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
