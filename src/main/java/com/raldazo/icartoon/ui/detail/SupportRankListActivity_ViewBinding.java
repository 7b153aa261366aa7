/*
 * Binds SupportRankListActivity's tab strip, pager and toolbar frame by id, and routes clicks on
 * the back icon to the activity's click method through a debouncing listener; unbind clears the
 * fields and removes that listener.
 */
package com.raldazo.icartoon.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerView;

public class SupportRankListActivity_ViewBinding implements Unbinder {
  private SupportRankListActivity target;

  /**
   * Kept so unbind can detach the click listener from the back icon.
   */
  private View ivBackView;

  @UiThread
  public SupportRankListActivity_ViewBinding(SupportRankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportRankListActivity_ViewBinding(final SupportRankListActivity target, View source) {
    this.target = target;

    View view;
    target.mTabWidget = Utils.findRequiredViewAsType(source, R.id.tab_widget, "field 'mTabWidget'", TabPagerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mViewPager'", ViewPagerFixed.class);
    target.mFlToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'mFlToolbar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    // DebouncingOnClickListener passes each click to click(View), which then matches the id
    // against iv_back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportRankListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabWidget = null;
    target.mViewPager = null;
    target.mFlToolbar = null;

    // Removing the listener drops its reference to the activity before the view is released.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
