/*
 * Fills MarkTitleUseDialog's six view fields from its layout and clears them again. The
 * constructor looks up each id in the source view and casts it to the declared widget type,
 * failing if an id is missing or of another type. unbind nulls the same fields and can run only
 * once, after which the dialog's setters would hit null views.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class MarkTitleUseDialog_ViewBinding implements Unbinder {
  private MarkTitleUseDialog target;

  @UiThread
  public MarkTitleUseDialog_ViewBinding(MarkTitleUseDialog target) {
    // Without a separate source, the dialog itself is searched for the views.
    this(target, target);
  }

  @UiThread
  public MarkTitleUseDialog_ViewBinding(MarkTitleUseDialog target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, which marks the
    // binding as released.
    MarkTitleUseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvDesc = null;
    target.tvDesc2 = null;
    target.tvTip = null;
    target.rlContent = null;
    target.tvOk = null;
  }
}
