/*
 * Connects LoginVerificationDialog to its layout: each bound field is looked up by id and typed,
 * and five views (refresh icon, confirm button, root view, card and top image) send their clicks
 * to onViewClicked. A missing id or wrong type fails at construction. unbind reverses the work,
 * clearing the fields and click listeners, and may run only once per instance.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class LoginVerificationDialog_ViewBinding implements Unbinder {
  private LoginVerificationDialog target;

  private View tvConfirmClickView;
  private View rootViewClickView;
  private View ivRefreshClickView;
  private View cardClickView;
  private View ivTopClickView;

  @UiThread
  public LoginVerificationDialog_ViewBinding(LoginVerificationDialog target) {
    // With no explicit source, lookups start at the dialog window's decor view, which holds the
    // content set in the dialog's constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginVerificationDialog_ViewBinding(final LoginVerificationDialog target, View source) {
    this.target = target;

    // A scratch slot reused for each clickable view; each one is also kept in its own field so
    // unbind can detach its listener.
    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.ivVerification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'ivVerification'", SimpleDraweeView.class);
    target.tvImageError = Utils.findRequiredViewAsType(source, R.id.tv_image_error, "field 'tvImageError'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    // Clickable views must exist by id, then the typed field lookup runs on that same view.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.findOptionalViewAsType(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClickView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap on
    // confirm or refresh reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_view, "field 'rootView' and method 'onViewClicked'");
    target.rootView = Utils.findOptionalViewAsType(view, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    rootViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.findOptionalViewAsType(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // card and iv_top get no field and only feed onViewClicked, which has no branch for their ids,
    // so their clicks do nothing there.
    view = Utils.findRequiredView(source, R.id.card, "method 'onViewClicked'");
    cardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top, "method 'onViewClicked'");
    ivTopClickView = view;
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
    LoginVerificationDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.ivVerification = null;
    target.tvImageError = null;
    target.tvTarget = null;
    target.tvConfirm = null;
    target.rootView = null;
    target.ivRefresh = null;

    // The click views are held in their own fields, so they can still be detached after the
    // dialog's fields are nulled above.
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
    rootViewClickView.setOnClickListener(null);
    rootViewClickView = null;
    ivRefreshClickView.setOnClickListener(null);
    ivRefreshClickView = null;
    cardClickView.setOnClickListener(null);
    cardClickView = null;
    ivTopClickView.setOnClickListener(null);
    ivTopClickView = null;
  }
}
