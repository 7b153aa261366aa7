/*
 * Binds the main fragment's header, tab, pager and countdown views from a root view and routes
 * clicks on six of them to the fragment's single click(View) method. Clickable views are also kept
 * in fields of this class, so unbind can detach their listeners after the fragment's fields are
 * cleared. The constructor runs once per root view and unbind once afterwards; a second unbind
 * throws.
 */
package com.raldazo.icartoon.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.tab.TabPagerViewMain;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Kept apart from the fragment fields because unbind clears those first and still needs these
   * views to remove their listeners.
   */
  private View toolBarView;
  private View ivChooseView;
  private View ivAdMainView;
  private View ivGameCenterEnterView;
  private View ivWelfareCenterEnterView;
  private View tvMainSearchView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // The required lookup fails on a missing id; the optional typed lookup then searches the found
    // view for its own id, which yields that same view cast to FrameLayout.
    view = Utils.findRequiredView(source, R.id.tool_bar, "field 'toolBar' and method 'click'");
    target.toolBar = Utils.findOptionalViewAsType(view, R.id.tool_bar, "field 'toolBar'", FrameLayout.class);
    toolBarView = view;
    // Every click listener here passes the clicked view to the same target.click, so that method
    // has to tell the sources apart by id; the debouncing base class filters repeated taps before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views without click handling are plain typed lookups; any missing one makes the constructor
    // fail before the remaining views are bound.
    target.tabPager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'tabPager'", TabPagerViewMain.class);
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerFixed.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_choose, "field 'ivChoose' and method 'click'");
    target.ivChoose = Utils.findOptionalViewAsType(view, R.id.iv_choose, "field 'ivChoose'", ImageView.class);
    ivChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_main, "field 'ivAdMain' and method 'click'");
    target.ivAdMain = Utils.findOptionalViewAsType(view, R.id.iv_ad_main, "field 'ivAdMain'", ImageView.class);
    ivAdMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_game_center_enter, "field 'mIvGameCenterEnter' and method 'click'");
    target.mIvGameCenterEnter = Utils.findOptionalViewAsType(view, R.id.iv_game_center_enter, "field 'mIvGameCenterEnter'", ImageView.class);
    ivGameCenterEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_welfare_center_enter, "field 'ivWelfareCenterEnter' and method 'click'");
    target.ivWelfareCenterEnter = Utils.findOptionalViewAsType(view, R.id.iv_welfare_center_enter, "field 'ivWelfareCenterEnter'", ImageView.class);
    ivWelfareCenterEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mSdCountdown = Utils.findRequiredViewAsType(source, R.id.sd_countdown, "field 'mSdCountdown'", SimpleDraweeView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.flCountdown = Utils.findRequiredViewAsType(source, R.id.fl_countdown, "field 'flCountdown'", FrameLayout.class);
    // The search text view has no fragment field; it is looked up only to attach the click
    // handler, so its only reference is tvMainSearchView.
    view = Utils.findRequiredView(source, R.id.tv_main_search, "method 'click'");
    tvMainSearchView = view;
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
    MainFragment target = this.target;
    // Fails on a second call because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tabPager = null;
    target.flTop = null;
    target.viewPager = null;
    target.appbar = null;
    target.ivChoose = null;
    target.ivAdMain = null;
    target.mIvGameCenterEnter = null;
    target.ivWelfareCenterEnter = null;
    target.mSdCountdown = null;
    target.tvCountdown = null;
    target.flCountdown = null;

    // Detaching listeners stops the anonymous listeners, which hold the fragment, from keeping it
    // reachable through these views.
    toolBarView.setOnClickListener(null);
    toolBarView = null;
    ivChooseView.setOnClickListener(null);
    ivChooseView = null;
    ivAdMainView.setOnClickListener(null);
    ivAdMainView = null;
    ivGameCenterEnterView.setOnClickListener(null);
    ivGameCenterEnterView = null;
    ivWelfareCenterEnterView.setOnClickListener(null);
    ivWelfareCenterEnterView = null;
    tvMainSearchView.setOnClickListener(null);
    tvMainSearchView = null;
  }
}
