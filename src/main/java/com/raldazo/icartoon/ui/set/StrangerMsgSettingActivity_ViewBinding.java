/*
 * Binds the views of the stranger-message settings screen to the fields of a
 * StrangerMsgSettingActivity and routes clicks on its two RelativeLayout rows to the activity's
 * onViewClicked. The two-argument constructor does the lookups in the given view tree, and the
 * one-argument form passes the window's decor view. unbind reverses the work and may run only once
 * per binding.
 */
package com.raldazo.icartoon.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.PureSwitchView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class StrangerMsgSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private StrangerMsgSettingActivity target;

  /**
   * The clickable row is kept separately so unbind can remove its listener even after the activity
   * field is cleared.
   */
  private View rlClearStrangerMsgView;

  private View rlSetStrangerMsgView;

  @UiThread
  public StrangerMsgSettingActivity_ViewBinding(StrangerMsgSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrangerMsgSettingActivity_ViewBinding(final StrangerMsgSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.psSetStrangerMsg = Utils.findRequiredViewAsType(source, R.id.ps_set_stranger_msg, "field 'psSetStrangerMsg'", PureSwitchView.class);
    // The view must exist or the lookup throws, because both a field and a click handler depend on
    // it.
    view = Utils.findRequiredView(source, R.id.rl_clear_stranger_msg, "field 'rlClearStrangerMsg' and method 'onViewClicked'");
    // Casts the row already found to RelativeLayout for the field.
    target.rlClearStrangerMsg = Utils.findOptionalViewAsType(view, R.id.rl_clear_stranger_msg, "field 'rlClearStrangerMsg'", RelativeLayout.class);
    rlClearStrangerMsgView = view;
    // Both rows share one onViewClicked handler, so the activity must tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_stranger_msg, "field 'rlSetStrangerMsg' and method 'onViewClicked'");
    target.rlSetStrangerMsg = Utils.findOptionalViewAsType(view, R.id.rl_set_stranger_msg, "field 'rlSetStrangerMsg'", RelativeLayout.class);
    rlSetStrangerMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StrangerMsgSettingActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so the binding stops referring to the activity.
    this.target = null;

    target.toolBar = null;
    target.psSetStrangerMsg = null;
    target.rlClearStrangerMsg = null;
    target.scrollview = null;
    target.rlSetStrangerMsg = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    rlClearStrangerMsgView.setOnClickListener(null);
    rlClearStrangerMsgView = null;
    rlSetStrangerMsgView.setOnClickListener(null);
    rlSetStrangerMsgView = null;
  }
}
