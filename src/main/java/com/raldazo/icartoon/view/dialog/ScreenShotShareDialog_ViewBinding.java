/*
 * Connects ScreenShotShareDialog's layout to its fields. The preview image is only looked up, the
 * four share buttons and the edit row all send clicks to clickShare, and the cancel icon sends
 * clicks to clickCancel. Each clickable view is also kept in a private field, so unbind can remove
 * its listener after the target's fields are cleared. unbind is meant to run once and throws if
 * repeated.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class ScreenShotShareDialog_ViewBinding implements Unbinder {
  private ScreenShotShareDialog target;

  private View btnQqView;

  private View btnWchatView;

  private View btnWchatCircleView;

  private View btnSinaView;

  private View ivCancelView;

  private View llEditImageView;

  @UiThread
  public ScreenShotShareDialog_ViewBinding(ScreenShotShareDialog target) {
    // The lookup starts from the dialog window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenShotShareDialog_ViewBinding(final ScreenShotShareDialog target, View source) {
    this.target = target;

    View view;
    // The preview has no click handler, so a single typed lookup is enough and no view reference
    // is kept.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    // A missing required id fails with this description at bind time, not on a later click.
    view = Utils.findRequiredView(source, R.id.btn_qq, "field 'btnQq' and method 'clickShare'");
    target.btnQq = Utils.castView(view, R.id.btn_qq, "field 'btnQq'", LinearLayout.class);
    btnQqView = view;
    // The debouncing listener filters out rapid repeat clicks, so a double tap does not start two
    // shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickShare(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wchat, "field 'btnWchat' and method 'clickShare'");
    target.btnWchat = Utils.castView(view, R.id.btn_wchat, "field 'btnWchat'", LinearLayout.class);
    btnWchatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickShare(clicked);
      }
    });
    // All share targets reach the same clickShare method, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_wchat_circle, "field 'btnWchatCircle' and method 'clickShare'");
    target.btnWchatCircle = Utils.castView(view, R.id.btn_wchat_circle, "field 'btnWchatCircle'", LinearLayout.class);
    btnWchatCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickShare(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sina, "field 'btnSina' and method 'clickShare'");
    target.btnSina = Utils.castView(view, R.id.btn_sina, "field 'btnSina'", LinearLayout.class);
    btnSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickShare(clicked);
      }
    });
    // The cancel icon is the only view wired to clickCancel, which just dismisses the dialog.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'clickCancel'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickCancel(clicked);
      }
    });
    // The edit row also goes to clickShare, where its id selects the branch that opens the editor.
    view = Utils.findRequiredView(source, R.id.ll_edit_image, "field 'llEditImage' and method 'clickShare'");
    target.llEditImage = Utils.castView(view, R.id.ll_edit_image, "field 'llEditImage'", LinearLayout.class);
    llEditImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickShare(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenShotShareDialog target = this.target;
    // The target was nulled by the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's fields are cleared first; listener removal below uses this object's own saved
    // references.
    target.image = null;
    target.btnQq = null;
    target.btnWchat = null;
    target.btnWchatCircle = null;
    target.btnSina = null;
    target.ivCancel = null;
    target.llEditImage = null;

    btnQqView.setOnClickListener(null);
    btnQqView = null;
    btnWchatView.setOnClickListener(null);
    btnWchatView = null;
    btnWchatCircleView.setOnClickListener(null);
    btnWchatCircleView = null;
    btnSinaView.setOnClickListener(null);
    btnSinaView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    llEditImageView.setOnClickListener(null);
    llEditImageView = null;
  }
}
