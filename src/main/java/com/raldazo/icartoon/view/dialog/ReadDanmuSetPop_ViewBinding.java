/*
 * Binding class in ButterKnife's generated form. The constructor looks up each annotated view in
 * the source tree by id, stores it in the matching ReadDanmuSetPop field, and routes clicks on the
 * default-reset view to the target's click method. unbind reverses this by nulling the fields and
 * the click listener.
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

public class ReadDanmuSetPop_ViewBinding implements Unbinder {
  private ReadDanmuSetPop target;

  private View viewTvDefault;

  @UiThread
  public ReadDanmuSetPop_ViewBinding(ReadDanmuSetPop target) {
    // Uses the target itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public ReadDanmuSetPop_ViewBinding(final ReadDanmuSetPop target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.psSetDanmuHead = Utils.findRequiredViewAsType(source, R.id.ps_set_danmu_head, "field 'psSetDanmuHead'", PureSwitchView.class);
    target.psSetDanmu = Utils.findRequiredViewAsType(source, R.id.ps_set_danmu, "field 'psSetDanmu'", PureSwitchView.class);
    target.sbAlpha = Utils.findRequiredViewAsType(source, R.id.sb_alpha, "field 'sbAlpha'", AppCompatSeekBar.class);
    target.sbSpeed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'sbSpeed'", AppCompatSeekBar.class);
    target.tvAlpha = Utils.findRequiredViewAsType(source, R.id.tv_alpha, "field 'tvAlpha'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.viewTr = Utils.findRequiredView(source, R.id.view_tr, "field 'viewTr'");
    view = Utils.findRequiredView(source, R.id.tv_default, "method 'click'");
    viewTvDefault = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadDanmuSetPop target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.psSetDanmuHead = null;
    target.psSetDanmu = null;
    target.sbAlpha = null;
    target.sbSpeed = null;
    target.tvAlpha = null;
    target.tvSpeed = null;
    target.viewTr = null;

    // The listener is removed as well, so the view no longer holds a reference to the dialog.
    viewTvDefault.setOnClickListener(null);
    viewTvDefault = null;
  }
}
