package com.raldazo.icartoon.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.f;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.CircleMenuView;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerView;

public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  /**
   * Kept apart from target.ivSearch so unbind can still detach the listener after the fragment's
   * fields are nulled.
   */
  private View ivSearchView;

  @UiThread
  public CircleFragment_ViewBinding(final CircleFragment target, View source) {
    this.target = target;

    target.mTabWidget = f.b(source, R.id.tab_widget, "field 'mTabWidget'", TabPagerView.class);
    target.mViewPager = f.b(source, R.id.vp_pager, "field 'mViewPager'", ViewPagerFixed.class);
    target.mStatusBar = f.a(source, R.id.view_status_bar, "field 'mStatusBar'");
    View view;
    view = f.a(source, R.id.iv_search, "field 'ivSearch' and method 'click'");
    target.ivSearch = view;
    ivSearchView = view;
    // This listener holds the fragment, so the fragment stays reachable from the view until unbind
    // removes it.
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.flToolbar = f.a(source, R.id.fl_toolbar, "field 'flToolbar'");
    target.menu = f.b(source, R.id.menu, "field 'menu'", CircleMenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFragment target = this.target;
    // Same single-use rule as the other bindings: a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabWidget = null;
    target.mViewPager = null;
    target.mStatusBar = null;
    target.ivSearch = null;
    target.flToolbar = null;
    target.menu = null;

    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
