/*
 * Looks up each view the activity uses by id and stores it in the matching activity field. A
 * missing view or one of the wrong type throws, with the field named in the message. unbind runs
 * once: it clears the stored activity and sets every bound field back to null.
 */
package com.raldazo.icartoon.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.tagview.TagContainerLayout;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class CircleAllCircleActivity_ViewBinding implements Unbinder {
  private CircleAllCircleActivity target;

  @UiThread
  public CircleAllCircleActivity_ViewBinding(CircleAllCircleActivity target) {
    // Without an explicit root, views are searched in the window's decor view, so the content view
    // must already be set. initView calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleAllCircleActivity_ViewBinding(CircleAllCircleActivity target, View source) {
    this.target = target;

    target.tabWidget = Utils.findRequiredViewAsType(source, R.id.tab_widget, "field 'tabWidget'", TabPagerView.class);
    target.llTabPager = Utils.findRequiredViewAsType(source, R.id.ll_tab_pager, "field 'llTabPager'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'viewPager'", ViewPagerFixed.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.tagCloud = Utils.findRequiredViewAsType(source, R.id.tag_cloud, "field 'tagCloud'", TagContainerLayout.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", CoordinatorLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleAllCircleActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once unbind runs, these fields read as null. The network callbacks in the activity check
    // mLoadingView for null for this reason.
    target.tabWidget = null;
    target.llTabPager = null;
    target.viewPager = null;
    target.toolBar = null;
    target.mLoadingView = null;
    target.tvSelectNum = null;
    target.tagCloud = null;
    target.canRefreshHeader = null;
    target.appbarLayout = null;
    target.canContentView = null;
    target.refresh = null;
  }
}
