/*
 * Binds the views of a circle detail screen to the activity's fields, sends clicks on four of
 * those views to one handler, and later undoes both. The constructor looks up each view by id
 * under a source view and casts it to the field's type; a missing required view makes the lookup
 * throw. Four views also get a debouncing listener that forwards to target.onViewClicked. The
 * class keeps the activity and those four views so that unbind can clear the fields and remove the
 * listeners. Build it on the UI thread after the layout is set, and call unbind only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.CircleMenuView;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

public class CircleDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, which is how a second
   * unbind call is detected.
   */
  private CircleDetailActivity target;

  /**
   * Kept, like the next three fields, only so that unbind can remove the click listener from this
   * view.
   */
  private View descriptionClickView;

  private View relatedAllClickView;

  private View gotoComicClickView;

  private View joinCircleClickView;

  @UiThread
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
    // The window's decor view is the lookup root, so every id must exist somewhere in the
    // activity's view tree when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
    target.ivCircleCover = Utils.findRequiredViewAsType(source, R.id.iv_circle_cover, "field 'ivCircleCover'", SimpleDraweeView.class);
    View view;
    // The optional lookup on the next line searches from the view just found, which matches its
    // own id. It therefore returns that same view cast to TextView, and one view serves as both
    // the field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_circle_description, "field 'tvCircleDescription' and method 'onViewClicked'");
    target.tvCircleDescription = Utils.findOptionalViewAsType(view, R.id.tv_circle_description, "field 'tvCircleDescription'", TextView.class);
    descriptionClickView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap reaches onViewClicked once. All four listeners call the same
    // method with v, so the handler must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserCount = Utils.findRequiredViewAsType(source, R.id.tv_user_count, "field 'tvUserCount'", TextView.class);
    target.tvArticlesCount = Utils.findRequiredViewAsType(source, R.id.tv_articles_count, "field 'tvArticlesCount'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tabPager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'tabPager'", TabPagerView.class);
    target.canScrollView = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'canScrollView'", ViewPagerFixed.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", CoordinatorLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.llRelatedCircles = Utils.findRequiredViewAsType(source, R.id.ll_related_circles, "field 'llRelatedCircles'", LinearLayout.class);
    target.llRelatedPart = Utils.findRequiredViewAsType(source, R.id.ll_related_part, "field 'llRelatedPart'", LinearLayout.class);
    // Same pattern as the description view: the field tvRelatedCount is bound to the view with id
    // relative_circle_all.
    view = Utils.findRequiredView(source, R.id.relative_circle_all, "field 'tvRelatedCount' and method 'onViewClicked'");
    target.tvRelatedCount = Utils.findOptionalViewAsType(view, R.id.relative_circle_all, "field 'tvRelatedCount'", TextView.class);
    relatedAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goto_comic, "field 'btnRelated' and method 'onViewClicked'");
    target.btnRelated = Utils.findOptionalViewAsType(view, R.id.btn_goto_comic, "field 'btnRelated'", TextView.class);
    gotoComicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_join_circle, "field 'btnJoinCircle' and method 'onViewClicked'");
    target.btnJoinCircle = Utils.findOptionalViewAsType(view, R.id.btn_join_circle, "field 'btnJoinCircle'", TextView.class);
    joinCircleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", CircleMenuView.class);
    target.llNotice2 = Utils.findRequiredViewAsType(source, R.id.ll_notice2, "field 'llNotice2'", LinearLayout.class);
    target.ultraViewpager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewpager'", UltraViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailActivity target = this.target;
    // A second call fails loudly instead of nulling fields that may already have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeat call is rejected by the check above.
    this.target = null;

    // Nulling each field drops the activity's references to the old view tree.
    target.toolBar = null;
    target.canRefreshHeader = null;
    target.ivCircleCover = null;
    target.tvCircleDescription = null;
    target.tvUserCount = null;
    target.tvArticlesCount = null;
    target.appbar = null;
    target.tabPager = null;
    target.canScrollView = null;
    target.canContentView = null;
    target.refresh = null;
    target.llRelatedCircles = null;
    target.llRelatedPart = null;
    target.tvRelatedCount = null;
    target.btnRelated = null;
    target.btnJoinCircle = null;
    target.menu = null;
    target.llNotice2 = null;
    target.ultraViewpager = null;

    // Listeners are removed through the stored views, because the target fields are already null.
    // Each anonymous listener captures the activity, so a view left with its listener would keep
    // the activity reachable.
    descriptionClickView.setOnClickListener(null);
    descriptionClickView = null;
    relatedAllClickView.setOnClickListener(null);
    relatedAllClickView = null;
    gotoComicClickView.setOnClickListener(null);
    gotoComicClickView = null;
    joinCircleClickView.setOnClickListener(null);
    joinCircleClickView = null;
  }
}
