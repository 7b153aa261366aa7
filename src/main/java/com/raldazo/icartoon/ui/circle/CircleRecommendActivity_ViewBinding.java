/*
 * Finds the five views of CircleRecommendActivity by id and stores them in its fields. unbind sets
 * those fields back to null, and calling it a second time throws.
 */
package com.raldazo.icartoon.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class CircleRecommendActivity_ViewBinding implements Unbinder {
  private CircleRecommendActivity target;

  @UiThread
  public CircleRecommendActivity_ViewBinding(CircleRecommendActivity target) {
    // The window's decor view is used as the root, so the ids are searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleRecommendActivity_ViewBinding(CircleRecommendActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type. The quoted field name
    // is used in the error.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tv_circle, "field 'tvCircle'", TextView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.llTypeBg = Utils.findRequiredViewAsType(source, R.id.ll_type_bg, "field 'llTypeBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null is what lets a repeated unbind be detected by the check above.
    this.target = null;

    target.toolBar = null;
    target.tvCircle = null;
    target.tvTopic = null;
    target.tvUser = null;
    target.llTypeBg = null;
  }
}
