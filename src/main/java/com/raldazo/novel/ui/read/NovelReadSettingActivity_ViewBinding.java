/*
 * Connects the settings activity's view fields to views looked up by id under a root view, and
 * routes clicks on the read-page row to the activity's onClick; unbind reverses all of this.
 */
package com.raldazo.novel.ui.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.novel.view.ToggleButton;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

public class NovelReadSettingActivity_ViewBinding implements Unbinder {
  private NovelReadSettingActivity target;

  private View viewLlShowReadPage;

  @UiThread
  public NovelReadSettingActivity_ViewBinding(NovelReadSettingActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelReadSettingActivity_ViewBinding(final NovelReadSettingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view is of the wrong type; the quoted text
    // names the field in that error.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", NovelMyToolBar.class);
    target.psLandscapeSwitch = Utils.findRequiredViewAsType(source, R.id.ps_landscape_switch, "field 'psLandscapeSwitch'", ToggleButton.class);
    target.psFiltering = Utils.findRequiredViewAsType(source, R.id.ps_filtering, "field 'psFiltering'", ToggleButton.class);
    target.psScreenAlwaysOn = Utils.findRequiredViewAsType(source, R.id.ps_screen_always_on, "field 'psScreenAlwaysOn'", ToggleButton.class);
    target.psSingleHandModel = Utils.findRequiredViewAsType(source, R.id.ps_single_hand_model, "field 'psSingleHandModel'", ToggleButton.class);
    target.psNavelShowComments = Utils.findRequiredViewAsType(source, R.id.ps_navel_show_comments, "field 'psNavelShowComments'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.ll_show_read_page, "field 'llShowReadPage' and method 'onClick'");
    target.llShowReadPage = Utils.castView(view, R.id.ll_show_read_page, "field 'llShowReadPage'", LinearLayout.class);
    // The row is kept here as well, so unbind can still detach its listener after the activity's
    // own field has been nulled.
    viewLlShowReadPage = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive in quick succession
    // before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelReadSettingActivity target = this.target;
    // A second unbind finds target already null and throws, so this runs once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.psLandscapeSwitch = null;
    target.psFiltering = null;
    target.psScreenAlwaysOn = null;
    target.psSingleHandModel = null;
    target.psNavelShowComments = null;
    target.llShowReadPage = null;

    viewLlShowReadPage.setOnClickListener(null);
    viewLlShowReadPage = null;
  }
}
