/*
 * Connects the novel detail layout to the activity's fields and click handling. The constructor
 * finds each view by id, casts it to the field's class and stores it in the activity. Ten of the
 * views also get a click listener: the three support blocks, the catalog row, the description, the
 * more icon, the download, read and collect frames, and the fans rank row. All ten forward the
 * tapped view to the single onViewClicked. Every lookup is required, so a layout that lacks one of
 * these ids, or has a view of another class there, fails binding. unbind clears the activity's
 * fields and detaches the ten listeners.
 */
package com.raldazo.novel.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.BlurringView;
import com.raldazo.novel.view.LimitFreeCountDownTimeView;
import com.raldazo.novel.view.collapsing.NovelDetailHint;
import com.raldazo.novel.view.other.NovelOmitTextView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

/**
 * Holds only the target and the ten clickable views; every other bound view lives only in the
 * activity's fields.
 */
public class NovelDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind reads it to reject a second call.
   */
  private NovelDetailActivity target;
  /**
   * Each of these ten matches one setOnClickListener(null) at the end of unbind; adding a
   * clickable view needs a field here, a listener in the constructor and a release there.
   */
  private View viewRlSupport1;
  private View viewRlSupport2;
  private View viewRlSupport3;
  private View viewRlCatalog;
  private View viewTvDesc;
  private View viewIvMore;
  private View viewFlDoDownload;
  private View viewFlDoRead;
  private View viewFlDoCollect;
  private View viewRlFansRank;

  @UiThread
  public NovelDetailActivity_ViewBinding(NovelDetailActivity target) {
    // Searches the window's whole decor view, so the activity's content view must be set before
    // this runs or the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root to search as a parameter, so the same lookups can run against any view that
   * holds this layout.
   */
  @UiThread
  public NovelDetailActivity_ViewBinding(final NovelDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the untyped view long enough to cast it into the
    // activity's field, keep it here and attach the listener.
    View view;
    // Lookups run top to bottom and the first failing id stops binding with an
    // IllegalStateException that quotes the given field text, for example field 'mAppbar'.
    target.mToolbarlayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'mToolbarlayout'", CollapsingToolbarLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", NovelProgressRefreshView.class);
    target.mCanContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mCanContentView'", CoordinatorLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.can_refresh_layout, "field 'mRefresh'", CanRefreshLayout.class);
    // Three toolbar fields with near-identical names read different ids: mToolbar is the plain
    // Toolbar at toolbar, while mToolBarEmpty and mToolBar are NovelMyToolBar views at
    // toolbar_empty and toolbar_bg; check the id before renaming any of them.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolBarEmpty = Utils.findRequiredViewAsType(source, R.id.toolbar_empty, "field 'mToolBarEmpty'", NovelMyToolBar.class);
    // mIvIcon reads iv_book_icon and mHeader reads iv_book_icon_bg; here the field name does not
    // follow the id.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_book_icon, "field 'mIvIcon'", SimpleDraweeView.class);
    target.mBlurringView = Utils.findRequiredViewAsType(source, R.id.bv_bg, "field 'mBlurringView'", BlurringView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.iv_book_icon_bg, "field 'mHeader'", SimpleDraweeView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bg, "field 'mToolBar'", NovelMyToolBar.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_auth_name, "field 'mTvAuthor'", TextView.class);
    // tvFree and tvFreeTip read tv_desc1 and tv_desc2, ids separate from tv_desc, which is bound
    // to the clickable mTvDesc further down.
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvFree'", TextView.class);
    target.tvFreeTip = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvFreeTip'", TextView.class);
    target.viewCountDown = Utils.findRequiredViewAsType(source, R.id.view_count_down, "field 'viewCountDown'", LimitFreeCountDownTimeView.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
    target.mTvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'mTvTag1'", TextView.class);
    target.mTvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'mTvTag2'", TextView.class);
    target.mLlTags = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'mLlTags'", LinearLayout.class);
    // Support blocks 1 to 3 are the clickable RelativeLayouts; their numbers, icons and
    // descriptions are bound separately below with no listeners.
    view = Utils.findRequiredView(source, R.id.rl_support1, "field 'mRlSupport1' and method 'onViewClicked'");
    target.mRlSupport1 = Utils.castView(view, R.id.rl_support1, "field 'mRlSupport1'", RelativeLayout.class);
    viewRlSupport1 = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable runnable has run
    // on the main thread; the flag is shared by all such listeners, so a quick tap on two of these
    // ten views yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls this one method with the tapped view, so onViewClicked has to
        // branch on that view, or its id, to tell the ten apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_support2, "field 'mRlSupport2' and method 'onViewClicked'");
    target.mRlSupport2 = Utils.castView(view, R.id.rl_support2, "field 'mRlSupport2'", RelativeLayout.class);
    viewRlSupport2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_support3, "field 'mRlSupport3' and method 'onViewClicked'");
    target.mRlSupport3 = Utils.castView(view, R.id.rl_support3, "field 'mRlSupport3'", RelativeLayout.class);
    viewRlSupport3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mLlSupport, the three support counts, icons and mTvAdd1 get no listener here; only the
    // rl_support blocks react to taps.
    target.mLlSupport = Utils.findRequiredViewAsType(source, R.id.ll_support, "field 'mLlSupport'", LinearLayout.class);
    target.mTvSupportNum1 = Utils.findRequiredViewAsType(source, R.id.tv_support_num1, "field 'mTvSupportNum1'", TextView.class);
    target.mTvSupportNum2 = Utils.findRequiredViewAsType(source, R.id.tv_support_num2, "field 'mTvSupportNum2'", TextView.class);
    target.mTvSupportNum3 = Utils.findRequiredViewAsType(source, R.id.tv_support_num3, "field 'mTvSupportNum3'", TextView.class);
    target.mIvSupport1 = Utils.findRequiredViewAsType(source, R.id.iv_support1, "field 'mIvSupport1'", ImageView.class);
    target.mIvSupport2 = Utils.findRequiredViewAsType(source, R.id.iv_support2, "field 'mIvSupport2'", ImageView.class);
    target.mIvSupport3 = Utils.findRequiredViewAsType(source, R.id.iv_support3, "field 'mIvSupport3'", ImageView.class);
    target.mTvAdd1 = Utils.findRequiredViewAsType(source, R.id.tv_add1, "field 'mTvAdd1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_catalog, "field 'mRlCatalog' and method 'onViewClicked'");
    target.mRlCatalog = Utils.castView(view, R.id.rl_catalog, "field 'mRlCatalog'", RelativeLayout.class);
    viewRlCatalog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc' and method 'onViewClicked'");
    // The view at tv_desc must be a NovelOmitTextView or a subclass; a plain TextView there fails
    // the cast and stops binding.
    target.mTvDesc = Utils.castView(view, R.id.tv_desc, "field 'mTvDesc'", NovelOmitTextView.class);
    viewTvDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Of the three more icons only iv_more gets a listener; mIvMore1 and mIvMore2 below are bound
    // without one.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlTopContent = Utils.findRequiredViewAsType(source, R.id.ll_top_content, "field 'mLlTopContent'", LinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", NovelProgressLoadingView.class);
    // Taps for the bottom actions are wired on the FrameLayouts fl_do_download, fl_do_read and
    // fl_do_collect; the labels tv_do_download and tv_do_collect are bound without listeners.
    view = Utils.findRequiredView(source, R.id.fl_do_download, "field 'mFlDoDownload' and method 'onViewClicked'");
    target.mFlDoDownload = Utils.castView(view, R.id.fl_do_download, "field 'mFlDoDownload'", FrameLayout.class);
    viewFlDoDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDoDownload = Utils.findRequiredViewAsType(source, R.id.tv_do_download, "field 'mTvDoDownload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_do_read, "field 'mFlDoRead' and method 'onViewClicked'");
    target.mFlDoRead = Utils.castView(view, R.id.fl_do_read, "field 'mFlDoRead'", FrameLayout.class);
    viewFlDoRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_do_collect, "field 'mFlDoCollect' and method 'onViewClicked'");
    target.mFlDoCollect = Utils.castView(view, R.id.fl_do_collect, "field 'mFlDoCollect'", FrameLayout.class);
    viewFlDoCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDoCollect = Utils.findRequiredViewAsType(source, R.id.tv_do_collect, "field 'mTvDoCollect'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mDetailHint = Utils.findRequiredViewAsType(source, R.id.detailToolBar, "field 'mDetailHint'", NovelDetailHint.class);
    target.mIvMore1 = Utils.findRequiredViewAsType(source, R.id.iv_more1, "field 'mIvMore1'", ImageView.class);
    // Three recommendation groups are bound in parallel, each a recycler_recommendN, ll_recommendN
    // and tv_changeN for N from 1 to 3, none with a listener here.
    target.mRecyclerRecommend1 = Utils.findRequiredViewAsType(source, R.id.recycler_recommend1, "field 'mRecyclerRecommend1'", RecyclerView.class);
    target.mRecyclerRecommend2 = Utils.findRequiredViewAsType(source, R.id.recycler_recommend2, "field 'mRecyclerRecommend2'", RecyclerView.class);
    target.mRecyclerRecommend3 = Utils.findRequiredViewAsType(source, R.id.recycler_recommend3, "field 'mRecyclerRecommend3'", RecyclerView.class);
    target.mLlRecommend1 = Utils.findRequiredViewAsType(source, R.id.ll_recommend1, "field 'mLlRecommend1'", LinearLayout.class);
    target.mLlRecommend2 = Utils.findRequiredViewAsType(source, R.id.ll_recommend2, "field 'mLlRecommend2'", LinearLayout.class);
    target.mLlRecommend3 = Utils.findRequiredViewAsType(source, R.id.ll_recommend3, "field 'mLlRecommend3'", LinearLayout.class);
    target.mTvChange1 = Utils.findRequiredViewAsType(source, R.id.tv_change1, "field 'mTvChange1'", TextView.class);
    target.mTvChange2 = Utils.findRequiredViewAsType(source, R.id.tv_change2, "field 'mTvChange2'", TextView.class);
    target.mTvChange3 = Utils.findRequiredViewAsType(source, R.id.tv_change3, "field 'mTvChange3'", TextView.class);
    target.mTvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'mTvUpdate'", TextView.class);
    target.mIvMore2 = Utils.findRequiredViewAsType(source, R.id.iv_more2, "field 'mIvMore2'", ImageView.class);
    target.mTvFansEnterDesc = Utils.findRequiredViewAsType(source, R.id.tv_fans_enter_desc, "field 'mTvFansEnterDesc'", TextView.class);
    // The three fans slots pair fl_fansN with the SimpleDraweeView iv_fansN; only the enclosing
    // rl_fans_rank, bound further down, receives taps.
    target.mFlFans1 = Utils.findRequiredViewAsType(source, R.id.fl_fans1, "field 'mFlFans1'", FrameLayout.class);
    target.mFlFans2 = Utils.findRequiredViewAsType(source, R.id.fl_fans2, "field 'mFlFans2'", FrameLayout.class);
    target.mFlFans3 = Utils.findRequiredViewAsType(source, R.id.fl_fans3, "field 'mFlFans3'", FrameLayout.class);
    target.mIvFans1 = Utils.findRequiredViewAsType(source, R.id.iv_fans1, "field 'mIvFans1'", SimpleDraweeView.class);
    target.mIvFans2 = Utils.findRequiredViewAsType(source, R.id.iv_fans2, "field 'mIvFans2'", SimpleDraweeView.class);
    target.mIvFans3 = Utils.findRequiredViewAsType(source, R.id.iv_fans3, "field 'mIvFans3'", SimpleDraweeView.class);
    target.mTvSupportDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_support_desc1, "field 'mTvSupportDesc1'", TextView.class);
    target.mTvSupportDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_support_desc2, "field 'mTvSupportDesc2'", TextView.class);
    // mTvSupportDesc31 reads tv_support_desc3; the field carries an extra digit that the id does
    // not.
    target.mTvSupportDesc31 = Utils.findRequiredViewAsType(source, R.id.tv_support_desc3, "field 'mTvSupportDesc31'", TextView.class);
    // The tenth and last clickable view; its listener is released last in unbind.
    view = Utils.findRequiredView(source, R.id.rl_fans_rank, "field 'mRlFansRank' and method 'onViewClicked'");
    target.mRlFansRank = Utils.castView(view, R.id.rl_fans_rank, "field 'mRlFansRank'", RelativeLayout.class);
    viewRlFansRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvCopyrightDesc = Utils.findRequiredViewAsType(source, R.id.tv_copyright_desc, "field 'mTvCopyrightDesc'", TextView.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelDetailActivity target = this.target;
    // Throws on a second call because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so a repeated call is rejected even if a later step throws.
    this.target = null;

    // Nulls the activity's fields in the same order the constructor set them; a field added to the
    // constructor needs a matching line here, or the activity keeps that view after unbind.
    target.mToolbarlayout = null;
    target.mAppbar = null;
    target.mCanRefreshHeader = null;
    target.mCanContentView = null;
    target.mRefresh = null;
    target.mToolbar = null;
    target.mToolBarEmpty = null;
    target.mIvIcon = null;
    target.mBlurringView = null;
    target.mHeader = null;
    target.mToolBar = null;
    target.mTvName = null;
    target.mTvAuthor = null;
    target.tvFree = null;
    target.tvFreeTip = null;
    target.viewCountDown = null;
    target.mTvHot = null;
    target.mTvTag1 = null;
    target.mTvTag2 = null;
    target.mLlTags = null;
    target.mRlSupport1 = null;
    target.mRlSupport2 = null;
    target.mRlSupport3 = null;
    target.mLlSupport = null;
    target.mTvSupportNum1 = null;
    target.mTvSupportNum2 = null;
    target.mTvSupportNum3 = null;
    target.mIvSupport1 = null;
    target.mIvSupport2 = null;
    target.mIvSupport3 = null;
    target.mTvAdd1 = null;
    target.mRlCatalog = null;
    target.mTvDesc = null;
    target.mIvMore = null;
    target.mLlTopContent = null;
    target.mLlContent = null;
    target.mLoadingView = null;
    target.mFlDoDownload = null;
    target.mTvDoDownload = null;
    target.mFlDoRead = null;
    target.mFlDoCollect = null;
    target.mTvDoCollect = null;
    target.mLlBottom = null;
    target.mDetailHint = null;
    target.mIvMore1 = null;
    target.mRecyclerRecommend1 = null;
    target.mRecyclerRecommend2 = null;
    target.mRecyclerRecommend3 = null;
    target.mLlRecommend1 = null;
    target.mLlRecommend2 = null;
    target.mLlRecommend3 = null;
    target.mTvChange1 = null;
    target.mTvChange2 = null;
    target.mTvChange3 = null;
    target.mTvUpdate = null;
    target.mIvMore2 = null;
    target.mTvFansEnterDesc = null;
    target.mFlFans1 = null;
    target.mFlFans2 = null;
    target.mFlFans3 = null;
    target.mIvFans1 = null;
    target.mIvFans2 = null;
    target.mIvFans3 = null;
    target.mTvSupportDesc1 = null;
    target.mTvSupportDesc2 = null;
    target.mTvSupportDesc31 = null;
    target.mRlFansRank = null;
    target.mTvCreateTime = null;
    target.mTvCopyrightDesc = null;
    target.flAd = null;

    // Detached through the views kept in this object, because the activity's fields are already
    // null; this drops each listener's reference to the activity.
    viewRlSupport1.setOnClickListener(null);
    viewRlSupport1 = null;
    viewRlSupport2.setOnClickListener(null);
    viewRlSupport2 = null;
    viewRlSupport3.setOnClickListener(null);
    viewRlSupport3 = null;
    viewRlCatalog.setOnClickListener(null);
    viewRlCatalog = null;
    viewTvDesc.setOnClickListener(null);
    viewTvDesc = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewFlDoDownload.setOnClickListener(null);
    viewFlDoDownload = null;
    viewFlDoRead.setOnClickListener(null);
    viewFlDoRead = null;
    viewFlDoCollect.setOnClickListener(null);
    viewFlDoCollect = null;
    viewRlFansRank.setOnClickListener(null);
    viewRlFansRank = null;
  }
}
