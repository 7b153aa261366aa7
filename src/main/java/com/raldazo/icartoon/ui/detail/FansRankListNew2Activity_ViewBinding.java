/*
 * Binds the activity's annotated fields to views under a root view and routes clicks on the two
 * rule views to onViewClicked. unbind undoes this, and it may be called only once per binding.
 */
package com.raldazo.icartoon.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class FansRankListNew2Activity_ViewBinding implements Unbinder {
  private FansRankListNew2Activity target;

  private View viewIvRule;

  private View viewRlRule;

  @UiThread
  public FansRankListNew2Activity_ViewBinding(FansRankListNew2Activity target) {
    // Uses the window's decor view as the root, so views are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansRankListNew2Activity_ViewBinding(final FansRankListNew2Activity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    target.mTabWidget = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'mTabWidget'", TabPagerView.class);
    target.mFlTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'mFlTop'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerFixed.class);
    // iv_rule is found once as a plain View and then cast, so the field and the click listener
    // share the same instance.
    view = Utils.findRequiredView(source, R.id.iv_rule, "field 'mRule' and method 'onViewClicked'");
    target.mRule = Utils.castView(view, R.id.iv_rule, "field 'mRule'", ImageView.class);
    viewIvRule = view;
    // DebouncingOnClickListener drops rapid repeated taps, so one burst of clicks opens the rule
    // page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    // rl_rule has no field and is bound only for its click; viewRlRule keeps it so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.rl_rule, "method 'onViewClicked'");
    viewRlRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FansRankListNew2Activity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTabWidget = null;
    target.mFlTop = null;
    target.mViewPager = null;
    target.mRule = null;
    target.mLoadingView = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    viewIvRule.setOnClickListener(null);
    viewIvRule = null;
    viewRlRule.setOnClickListener(null);
    viewRlRule = null;
  }
}
