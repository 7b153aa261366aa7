/*
 * Wires a GameDetailActivity to its layout. The constructors look up each view by id under a root
 * view, cast it and store it in the activity's fields. Three of those views also get click
 * listeners, all routed to the activity's onViewClicked. The binder keeps the activity and those
 * three clicked views so that unbind can later null every field and detach the listeners.
 * Construction must happen on the UI thread after the layout is in place, and unbind may be called
 * only once.
 */
package com.raldazo.icartoon.ui.gamecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.tab.TabPagerNewView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class GameDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared, which unbind checks
   * before doing anything else.
   */
  private GameDetailActivity target;

  /**
   * These three views carry click listeners. They are kept here, apart from the activity's fields,
   * so unbind can detach the listeners, each of which captures the activity.
   */
  private View ivGameShareView;
  private View flGameDownloadView;
  private View tvGameLookView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. The window must already hold the inflated content, or the required lookups throw.
   */
  @UiThread
  public GameDetailActivity_ViewBinding(GameDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException when the id is absent under source. The
   * typed lookups also throw when the view found is not of the expected class, and the quoted
   * description names the field in that error. Binding therefore stops at the first missing or
   * mistyped view, and the fields after it stay unset.
   */
  @UiThread
  public GameDetailActivity_ViewBinding(final GameDetailActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are first found as plain View for the listener, then cast for the field. The
    // cast is applied to that same view, so the listener and the field refer to one object.
    view = Utils.findRequiredView(source, R.id.iv_game_share, "field 'mIvGameShare' and method 'onViewClicked'");
    target.mIvGameShare = Utils.findOptionalViewAsType(view, R.id.iv_game_share, "field 'mIvGameShare'", ImageView.class);
    ivGameShareView = view;
    // DebouncingOnClickListener drops further clicks, across all such listeners, until the main
    // thread runs the re-enable it posts after the first one, so a double tap reaches
    // onViewClicked once. The clicked view is passed on so the activity can tell which of the
    // three views fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_game_download, "field 'mFlGameDownload' and method 'onViewClicked'");
    target.mFlGameDownload = Utils.findOptionalViewAsType(view, R.id.fl_game_download, "field 'mFlGameDownload'", FrameLayout.class);
    flGameDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
    target.mIvGameDetailTop = Utils.findRequiredViewAsType(source, R.id.iv_game_detail_top, "field 'mIvGameDetailTop'", SimpleDraweeView.class);
    target.mIvGameDetailPic = Utils.findRequiredViewAsType(source, R.id.iv_game_detail_pic, "field 'mIvGameDetailPic'", SimpleDraweeView.class);
    target.mTvGameDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_game_detail_title, "field 'mTvGameDetailTitle'", TextView.class);
    target.mTvGameDetailNum = Utils.findRequiredViewAsType(source, R.id.tv_game_detail_num, "field 'mTvGameDetailNum'", TextView.class);
    target.mTvGameDetailScore = Utils.findRequiredViewAsType(source, R.id.tv_game_detail_score, "field 'mTvGameDetailScore'", TextView.class);
    target.mIvDetailStar1 = Utils.findRequiredViewAsType(source, R.id.iv_detail_star1, "field 'mIvDetailStar1'", ImageView.class);
    target.mIvDetailStar2 = Utils.findRequiredViewAsType(source, R.id.iv_detail_star2, "field 'mIvDetailStar2'", ImageView.class);
    target.mIvDetailStar3 = Utils.findRequiredViewAsType(source, R.id.iv_detail_star3, "field 'mIvDetailStar3'", ImageView.class);
    target.mIvDetailStar4 = Utils.findRequiredViewAsType(source, R.id.iv_detail_star4, "field 'mIvDetailStar4'", ImageView.class);
    target.mIvDetailStar5 = Utils.findRequiredViewAsType(source, R.id.iv_detail_star5, "field 'mIvDetailStar5'", ImageView.class);
    target.mLlDetailStar = Utils.findRequiredViewAsType(source, R.id.ll_detail_star, "field 'mLlDetailStar'", LinearLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    // mViewPager is bound from the can_scroll_view id, not from an id that matches its name.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'mViewPager'", ViewPagerFixed.class);
    target.mLlPager = Utils.findRequiredViewAsType(source, R.id.ll_pager, "field 'mLlPager'", LinearLayout.class);
    target.mCanContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mCanContentView'", CoordinatorLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    target.tabPager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'tabPager'", TabPagerNewView.class);
    // Looked up after the many plain fields above; a failure in any of those lookups leaves this
    // view without a listener.
    view = Utils.findRequiredView(source, R.id.tv_game_look, "field 'mTvGameLook' and method 'onViewClicked'");
    target.mTvGameLook = Utils.findOptionalViewAsType(view, R.id.tv_game_look, "field 'mTvGameLook'", TextView.class);
    tvGameLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDowningNum = Utils.findRequiredViewAsType(source, R.id.tv_downing_num, "field 'tvDowningNum'", TextView.class);
    target.mFabImage = Utils.findRequiredViewAsType(source, R.id.fab_image, "field 'mFabImage'", ImageView.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", FrameLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    target.ivGameDownload = Utils.findRequiredViewAsType(source, R.id.iv_game_download, "field 'ivGameDownload'", ImageView.class);
  }

  /**
   * Works in a fixed order. target is nulled first, so a second call throws instead of touching
   * the activity again. The activity's view fields are cleared next, then the listeners. Each
   * anonymous listener holds the activity, so leaving one set would keep the activity reachable
   * from its view.
   */
  @Override
  @CallSuper
  public void unbind() {
    GameDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGameShare = null;
    target.mFlGameDownload = null;
    target.mCanRefreshHeader = null;
    target.mIvGameDetailTop = null;
    target.mIvGameDetailPic = null;
    target.mTvGameDetailTitle = null;
    target.mTvGameDetailNum = null;
    target.mTvGameDetailScore = null;
    target.mIvDetailStar1 = null;
    target.mIvDetailStar2 = null;
    target.mIvDetailStar3 = null;
    target.mIvDetailStar4 = null;
    target.mIvDetailStar5 = null;
    target.mLlDetailStar = null;
    target.mAppbar = null;
    target.mViewPager = null;
    target.mLlPager = null;
    target.mCanContentView = null;
    target.mRefresh = null;
    target.mLoadingView = null;
    target.tabPager = null;
    target.mTvGameLook = null;
    target.tvDowningNum = null;
    target.mFabImage = null;
    target.mFab = null;
    target.mToolBar = null;
    target.ivGameDownload = null;

    ivGameShareView.setOnClickListener(null);
    ivGameShareView = null;
    flGameDownloadView.setOnClickListener(null);
    flGameDownloadView = null;
    tvGameLookView.setOnClickListener(null);
    tvGameLookView = null;
  }
}
