/*
 * Binds NovelBookMallFragment's annotated fields to views found under the source view. It routes
 * clicks on fl_back and iv_search to OnClickView through debouncing listeners. unbind reverses all
 * of it: it nulls the fields and detaches both listeners, and a second call throws.
 */
package com.raldazo.novel.ui.bookmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.novel.view.TaggleBookMallPagerView;

public class NovelBookMallFragment_ViewBinding implements Unbinder {
  private NovelBookMallFragment target;

  /**
   * fl_back has no matching field. It is kept here only so its click listener can be cleared in
   * unbind.
   */
  private View viewFlBack;

  private View viewIvSearch;

  @UiThread
  public NovelBookMallFragment_ViewBinding(final NovelBookMallFragment target, View source) {
    this.target = target;

    View view;
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPagerFixed.class);
    target.viewStateBar = Utils.findRequiredView(source, R.id.view_state_bar, "field 'viewStateBar'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivBackBg = Utils.findRequiredViewAsType(source, R.id.iv_back_bg, "field 'ivBackBg'", ImageView.class);
    target.tabPager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'tabPager'", TaggleBookMallPagerView.class);
    // The search view is both a field and a click target. It is kept in viewIvSearch so its
    // listener can be removed on unbind.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'OnClickView'");
    target.ivSearch = Utils.findOptionalViewAsType(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.llMainBookmallToolBar = Utils.findRequiredViewAsType(source, R.id.ll_main_bookmall_tool_bar, "field 'llMainBookmallToolBar'", LinearLayout.class);
    // fl_back is looked up only as a click target and never assigned to a field.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'OnClickView'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelBookMallFragment target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPager = null;
    target.viewStateBar = null;
    target.ivBack = null;
    target.ivBackBg = null;
    target.tabPager = null;
    target.ivSearch = null;
    target.llMainBookmallToolBar = null;

    // Detaching the listeners drops their references to target, which they captured for their
    // OnClickView calls.
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
  }
}
