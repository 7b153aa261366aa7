/*
 * Binds BuildCircleActivity's eight view fields and routes taps on the image row and the confirm
 * button to its onClick. Those two views have no field in the activity, so this binding keeps them
 * itself for unbind to detach their listeners. unbind clears the fields and listeners and throws
 * if called a second time.
 */
package com.raldazo.icartoon.ui.mine;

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
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class BuildCircleActivity_ViewBinding implements Unbinder {
  private BuildCircleActivity target;

  private View rlImageView;

  private View tvOkView;

  @UiThread
  public BuildCircleActivity_ViewBinding(BuildCircleActivity target) {
    // Searches the whole window starting from the decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuildCircleActivity_ViewBinding(final BuildCircleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", SimpleDraweeView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", TextView.class);
    // Both listeners forward to the same onClick, which branches on the view id. The debouncing
    // wrapper stops a quick double tap from arriving twice.
    view = Utils.findRequiredView(source, R.id.rl_image, "method 'onClick'");
    rlImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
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
    BuildCircleActivity target = this.target;
    // Reading and clearing target first makes a second unbind throw instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivAdd = null;
    target.toolBar = null;
    target.tvName = null;
    target.tvQq = null;
    target.tvPhone = null;
    target.tvDesc = null;
    target.tvImage = null;

    // Removing the listeners drops their hold on the final target, so these views no longer keep
    // the activity reachable.
    rlImageView.setOnClickListener(null);
    rlImageView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
