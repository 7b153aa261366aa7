/*
 * Binds the four views of the local reading screen into fields of a LocalReadActivity and clears
 * them again in unbind. No click listeners are attached.
 */
package com.raldazo.icartoon.ui.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.CanRecyclerViewPager;
import com.canyinghao.canrecyclerview.CanScaleRecyclerView;
import com.raldazo.icartoon.R;

public class LocalReadActivity_ViewBinding implements Unbinder {
  private LocalReadActivity target;

  /**
   * Looks up the views under the window's decor view, so the activity's content view must already
   * be set.
   */
  @UiThread
  public LocalReadActivity_ViewBinding(LocalReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalReadActivity_ViewBinding(LocalReadActivity target, View source) {
    this.target = target;

    target.scaleRecycler = Utils.findRequiredViewAsType(source, R.id.scale_recycler, "field 'scaleRecycler'", CanScaleRecyclerView.class);
    target.flRecycler = Utils.findRequiredViewAsType(source, R.id.fl_recycler, "field 'flRecycler'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CanRecyclerViewPager.class);
    // controller is cast to LocalReadController; a view of another class under this id makes the
    // lookup throw.
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", LocalReadController.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalReadActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scaleRecycler = null;
    target.flRecycler = null;
    target.viewPager = null;
    target.controller = null;
  }
}
