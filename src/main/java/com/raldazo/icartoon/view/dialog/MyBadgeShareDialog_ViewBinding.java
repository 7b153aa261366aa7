/*
 * ButterKnife binding for MyBadgeShareDialog. It finds the eight annotated views and assigns them
 * to the dialog's fields. It wires the six share buttons to clickShare and the cancel text to
 * clickCancel, using debouncing listeners. unbind reverses this: it nulls the fields, removes each
 * listener and drops the view references, and it may run only once.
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

public class MyBadgeShareDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MyBadgeShareDialog target;

  /**
   * Button references are kept only so that unbind can remove their listeners.
   */
  private View viewBtnSina;

  private View viewBtnQq;

  private View viewBtnQqZone;

  private View viewBtnWchat;

  private View viewBtnWchatCircle;

  private View viewBtnSavePic;

  private View viewTvCancel;

  @UiThread
  public MyBadgeShareDialog_ViewBinding(MyBadgeShareDialog target) {
    // Searches the window's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBadgeShareDialog_ViewBinding(final MyBadgeShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing; the quoted text names
    // the field or method in the error message.
    target.llQr = Utils.findRequiredView(source, R.id.ll_qr, "field 'llQr'");
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", SimpleDraweeView.class);
    target.tvBadgeName = Utils.findRequiredViewAsType(source, R.id.tv_badge_name, "field 'tvBadgeName'", TextView.class);
    target.tvBadgeDesc = Utils.findRequiredViewAsType(source, R.id.tv_badge_desc, "field 'tvBadgeDesc'", TextView.class);
    target.tvBadgeNum = Utils.findRequiredViewAsType(source, R.id.tv_badge_num, "field 'tvBadgeNum'", TextView.class);
    // All six share buttons call the same clickShare, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_sina, "method 'clickShare'");
    viewBtnSina = view;
    // A debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap does not share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickShare(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'clickShare'");
    viewBtnQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickShare(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq_zone, "method 'clickShare'");
    viewBtnQqZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickShare(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wchat, "method 'clickShare'");
    viewBtnWchat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickShare(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wchat_circle, "method 'clickShare'");
    viewBtnWchatCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickShare(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_pic, "method 'clickShare'");
    viewBtnSavePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickShare(clickedView);
      }
    });
    // The cancel text is the only view routed to clickCancel.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickCancel(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is cleared first, so any later call hits the exception. The dialog's fields and
    // listeners are then released.
    MyBadgeShareDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.llQr = null;
    target.ivQr = null;
    target.ivHead = null;
    target.tvName = null;
    target.ivBadge = null;
    target.tvBadgeName = null;
    target.tvBadgeDesc = null;
    target.tvBadgeNum = null;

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
