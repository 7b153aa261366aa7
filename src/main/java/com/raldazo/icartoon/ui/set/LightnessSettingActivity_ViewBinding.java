/*
 * Connects LightnessSettingActivity's annotated fields to the views in its layout and releases
 * them later, under ButterKnife's Unbinder contract. The constructor looks up each view by id and
 * assigns it to the matching field. unbind nulls those fields and may be called only once.
 */
package com.raldazo.icartoon.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.PureSwitchView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class LightnessSettingActivity_ViewBinding implements Unbinder {
  private LightnessSettingActivity target;

  @UiThread
  public LightnessSettingActivity_ViewBinding(LightnessSettingActivity target) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightnessSettingActivity_ViewBinding(LightnessSettingActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.psTheme = Utils.findRequiredViewAsType(source, R.id.ps_theme, "field 'psTheme'", PureSwitchView.class);
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'sbBrightness'", AppCompatSeekBar.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.llSetContent = Utils.findRequiredViewAsType(source, R.id.ll_set_content, "field 'llSetContent'", LinearLayout.class);
    // line3 is taken as a plain View, so no type cast is checked.
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LightnessSettingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.psTheme = null;
    target.sbBrightness = null;
    target.scrollview = null;
    target.llSetContent = null;
    target.line3 = null;
  }
}
