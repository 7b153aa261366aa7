/*
 * Fills ReadDanmuSetDialog's bound fields by id lookup under a source view. It looks up six typed
 * views plus viewTr as a plain View. It routes clicks on viewTr and tv_default through
 * DebouncingOnClickListener into the dialog's click method, which suppresses rapid repeat clicks.
 * The two clickable views are kept in fields so unbind can detach their listeners after clearing
 * the dialog's references. The one-argument constructor uses the dialog window's decor view. A
 * missing or mistyped view throws, with the quoted description in the message.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.PureSwitchView;

public class ReadDanmuSetDialog_ViewBinding implements Unbinder {
  private ReadDanmuSetDialog target;

  private View viewTrView;

  private View tvDefaultView;

  @UiThread
  public ReadDanmuSetDialog_ViewBinding(ReadDanmuSetDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadDanmuSetDialog_ViewBinding(final ReadDanmuSetDialog target, View source) {
    this.target = target;

    target.psSetDanmuHead = Utils.findRequiredViewAsType(source, R.id.ps_set_danmu_head, "field 'psSetDanmuHead'", PureSwitchView.class);
    target.psSetDanmu = Utils.findRequiredViewAsType(source, R.id.ps_set_danmu, "field 'psSetDanmu'", PureSwitchView.class);
    target.sbAlpha = Utils.findRequiredViewAsType(source, R.id.sb_alpha, "field 'sbAlpha'", AppCompatSeekBar.class);
    target.sbSpeed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'sbSpeed'", AppCompatSeekBar.class);
    target.tvAlpha = Utils.findRequiredViewAsType(source, R.id.tv_alpha, "field 'tvAlpha'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    // viewTr is both a bound field and a click target, so its lookup description names both the
    // field and the method.
    View view = Utils.findRequiredView(source, R.id.view_tr, "field 'viewTr' and method 'click'");
    target.viewTr = view;
    viewTrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_default has no field in the dialog; it is looked up only to attach the click handler.
    tvDefaultView = Utils.findRequiredView(source, R.id.tv_default, "method 'click'");
    tvDefaultView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadDanmuSetDialog target = this.target;
    // The target is cleared on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.psSetDanmuHead = null;
    target.psSetDanmu = null;
    target.sbAlpha = null;
    target.sbSpeed = null;
    target.tvAlpha = null;
    target.tvSpeed = null;
    target.viewTr = null;

    // Detaching the listeners stops the views from calling back into a dialog whose fields are now
    // null. The long-click listener set by the dialog itself is left untouched.
    viewTrView.setOnClickListener(null);
    viewTrView = null;
    tvDefaultView.setOnClickListener(null);
    tvDefaultView = null;
  }
}
