/*
 * Wires a CommunityShareDialog to its layout with ButterKnife. The constructor looks each view up
 * under a source view, stores it in the dialog's fields and sends clicks on eight buttons to the
 * dialog's onViewClicked. unbind reverses this once, nulling the fields and detaching the
 * listeners. The binding keeps its own references to the clickable views because the dialog's
 * fields are cleared before the listeners are removed.
 */
package com.raldazo.icartoon.ui.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.BlurringView;

public class CommunityShareDialog_ViewBinding implements Unbinder {
  private CommunityShareDialog target;
  /**
   * Copies of the eight clickable views, kept so unbind can still reach them after it has nulled
   * the dialog's fields.
   */
  private View viewBtnDelete;
  private View viewBtnQqZone;
  private View viewBtnQq;
  private View viewBtnReport;
  private View viewBtnSina;
  private View viewBtnWchat;
  private View viewBtnWchatCircle;
  private View viewBtnJoin;

  /**
   * Runs on the UI thread. Every id below must exist under source with the stated type, or the
   * lookup throws and the dialog is left partly bound.
   */
  @UiThread
  public CommunityShareDialog_ViewBinding(final CommunityShareDialog target, View source) {
    this.target = target;

    View view;
    target.hint1 = Utils.findRequiredViewAsType(source, R.id.hint1, "field 'hint1'", LinearLayout.class);
    target.hint2 = Utils.findRequiredViewAsType(source, R.id.hint2, "field 'hint2'", LinearLayout.class);
    target.hint3 = Utils.findRequiredViewAsType(source, R.id.hint3, "field 'hint3'", LinearLayout.class);
    target.llShareView = Utils.findRequiredViewAsType(source, R.id.ll_share_view, "field 'llShareView'", LinearLayout.class);
    target.mBlurringView = Utils.findRequiredViewAsType(source, R.id.blurring_view, "field 'mBlurringView'", BlurringView.class);
    // The description names both the field and the method, so the error for a missing btn_delete
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mButtonDelete' and method 'onViewClicked'");
    target.mButtonDelete = Utils.castView(view, R.id.btn_delete, "field 'mButtonDelete'", LinearLayout.class);
    viewBtnDelete = view;
    // ButterKnife's debouncing listener ignores clicks on any debounced view until the main thread
    // runs the re-enable task posted after a click, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler serves all eight buttons; it receives the clicked view and must tell the
        // buttons apart itself.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq_zone, "field 'mButtonQzone' and method 'onViewClicked'");
    target.mButtonQzone = Utils.castView(view, R.id.btn_qq_zone, "field 'mButtonQzone'", LinearLayout.class);
    viewBtnQqZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "field 'mButtonQQ' and method 'onViewClicked'");
    target.mButtonQQ = Utils.castView(view, R.id.btn_qq, "field 'mButtonQQ'", LinearLayout.class);
    viewBtnQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report, "field 'mButtonReport' and method 'onViewClicked'");
    target.mButtonReport = Utils.castView(view, R.id.btn_report, "field 'mButtonReport'", LinearLayout.class);
    viewBtnReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sina, "field 'mButtonSina' and method 'onViewClicked'");
    target.mButtonSina = Utils.castView(view, R.id.btn_sina, "field 'mButtonSina'", LinearLayout.class);
    viewBtnSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wchat, "field 'mButtonWeChat' and method 'onViewClicked'");
    target.mButtonWeChat = Utils.castView(view, R.id.btn_wchat, "field 'mButtonWeChat'", LinearLayout.class);
    viewBtnWchat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wchat_circle, "field 'mButtonWXMoments' and method 'onViewClicked'");
    target.mButtonWXMoments = Utils.castView(view, R.id.btn_wchat_circle, "field 'mButtonWXMoments'", LinearLayout.class);
    viewBtnWchatCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'mButtonJoin' and method 'onViewClicked'");
    target.mButtonJoin = Utils.castView(view, R.id.btn_join, "field 'mButtonJoin'", LinearLayout.class);
    viewBtnJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The header background is bound without a listener, like the hints, the share row and the
    // blur view.
    target.mSdvHeaderBg = Utils.findRequiredViewAsType(source, R.id.sdv_header_bg, "field 'mSdvHeaderBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityShareDialog target = this.target;
    // A second call throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled, so the dialog holds no views from this layout
    // after unbind.
    target.hint1 = null;
    target.hint2 = null;
    target.hint3 = null;
    target.llShareView = null;
    target.mBlurringView = null;
    target.mButtonDelete = null;
    target.mButtonQzone = null;
    target.mButtonQQ = null;
    target.mButtonReport = null;
    target.mButtonSina = null;
    target.mButtonWeChat = null;
    target.mButtonWXMoments = null;
    target.mButtonJoin = null;
    target.mSdvHeaderBg = null;

    // Listeners are removed through the saved views, since the dialog's fields are already null.
    // Removing them drops the anonymous listeners that hold the dialog.
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
    viewBtnQqZone.setOnClickListener(null);
    viewBtnQqZone = null;
    viewBtnQq.setOnClickListener(null);
    viewBtnQq = null;
    viewBtnReport.setOnClickListener(null);
    viewBtnReport = null;
    viewBtnSina.setOnClickListener(null);
    viewBtnSina = null;
    viewBtnWchat.setOnClickListener(null);
    viewBtnWchat = null;
    viewBtnWchatCircle.setOnClickListener(null);
    viewBtnWchatCircle = null;
    viewBtnJoin.setOnClickListener(null);
    viewBtnJoin = null;
  }
}
