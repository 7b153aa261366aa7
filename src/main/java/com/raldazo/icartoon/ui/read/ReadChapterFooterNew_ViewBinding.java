/*
 * Binds the chapter footer's fields to the views under a given root with ButterKnife and routes
 * ten clickable views to the target's onViewClicked. The constructor looks up each view by id,
 * casts it to its field's type and stores it on the target. Views that take clicks are also kept
 * in this object's own fields, so unbind can detach their listeners later. unbind runs once: it
 * nulls the 41 target fields, removes the ten listeners and drops the target, and a second call
 * throws. Both steps are marked for the UI thread.
 */
package com.raldazo.icartoon.ui.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.layoutmanager.AutoPlayCircleIndicator;
import com.raldazo.icartoon.view.layoutmanager.AutoPlayRecyclerView;
import com.raldazo.icartoon.view.other.RCFSupportCountdownView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class ReadChapterFooterNew_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a second unbind call is detected.
   */
  private ReadChapterFooterNew target;
  /**
   * Each holds a view that was given a click listener, whether or not the target keeps a field for
   * it, so unbind removes the listener from the same view it was set on.
   */
  private View viewIvLike;
  private View viewTvLikeNum;
  private View viewTvAllCommentNum;
  private View viewLlLastCall;
  private View viewLlCall;
  private View viewTvChapterFooterComment;
  private View viewLlLastCollection;
  private View viewLlLastChapterFooterLike;
  private View viewLlLastShare;
  private View viewLlShare;

  @UiThread
  public ReadChapterFooterNew_ViewBinding(ReadChapterFooterNew target) {
    // Uses the target itself as the search root, for a footer view that is its own layout root.
    this(target, target);
  }

  @UiThread
  public ReadChapterFooterNew_ViewBinding(final ReadChapterFooterNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted description in the
    // message, when the id is missing under source or the view has another type. A layout change
    // that drops or retypes any of these ids therefore fails here, at bind time, with the fields
    // bound so far already set.
    target.llSupport = Utils.findRequiredViewAsType(source, R.id.ll_support, "field 'llSupport'", LinearLayout.class);
    target.tvSupport = Utils.findRequiredViewAsType(source, R.id.tv_support, "field 'tvSupport'", TextView.class);
    // findRequiredView and castView split the typed lookup in two, so the untyped view can be kept
    // in viewIvLike for its listener and for unbind while the field gets the typed view.
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    viewIvLike = view;
    // ButterKnife's debouncing listener drops a click while an earlier debounced click is still
    // waiting to be re-enabled on the main thread, then calls doClick. The tapped view is passed
    // on, so the shared onViewClicked receives which of the ten views was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum' and method 'onViewClicked'");
    target.tvLikeNum = Utils.castView(view, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    viewTvLikeNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These lookups only set fields; no listener is attached to them.
    target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
    target.tvTargetNum = Utils.findRequiredViewAsType(source, R.id.tv_target_num, "field 'tvTargetNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tvPersonCount'", TextView.class);
    target.iv_support1 = Utils.findRequiredViewAsType(source, R.id.iv_support1, "field 'iv_support1'", SimpleDraweeView.class);
    target.iv_support2 = Utils.findRequiredViewAsType(source, R.id.iv_support2, "field 'iv_support2'", SimpleDraweeView.class);
    target.iv_support3 = Utils.findRequiredViewAsType(source, R.id.iv_support3, "field 'iv_support3'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_comment_num, "field 'tvAllCommentNum' and method 'onViewClicked'");
    target.tvAllCommentNum = Utils.castView(view, R.id.tv_all_comment_num, "field 'tvAllCommentNum'", TextView.class);
    viewTvAllCommentNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    // The view bound to recycler is typed as a FrameLayout, so the field offers only FrameLayout
    // methods.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", FrameLayout.class);
    target.llFooterHeader = Utils.findRequiredViewAsType(source, R.id.ll_footer_header, "field 'llFooterHeader'", View.class);
    target.llLastCallSpace = Utils.findRequiredViewAsType(source, R.id.ll_last_call_space, "field 'llLastCallSpace'", View.class);
    view = Utils.findRequiredView(source, R.id.ll_last_call, "field 'llLastCall' and method 'onViewClicked'");
    target.llLastCall = Utils.castView(view, R.id.ll_last_call, "field 'llLastCall'", LinearLayout.class);
    viewLlLastCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCallSpace = Utils.findRequiredViewAsType(source, R.id.ll_call_space, "field 'llCallSpace'", View.class);
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onViewClicked'");
    target.llCall = Utils.castView(view, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    viewLlCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name llloading does not match the case of its id ll_loading; binding goes by id,
    // so only the id has to agree with the layout.
    target.llloading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llloading'", LinearLayout.class);
    target.llSupportContent = Utils.findRequiredViewAsType(source, R.id.ll_support_content, "field 'llSupportContent'", LinearLayout.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circleIndicator'", AutoPlayCircleIndicator.class);
    target.recyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.recycler_view_empty, "field 'recyclerViewEmpty'", RecyclerViewEmpty.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'flComment'", FrameLayout.class);
    target.ultraViewpager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewpager'", AutoPlayRecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ProgressLoadingView.class);
    target.llLastFooterHeader = Utils.findRequiredViewAsType(source, R.id.ll_last_footer_header, "field 'llLastFooterHeader'", View.class);
    target.ivLastHeader = Utils.findRequiredViewAsType(source, R.id.iv_last_header, "field 'ivLastHeader'", ImageView.class);
    target.tvLastHeader = Utils.findRequiredViewAsType(source, R.id.tv_last_header, "field 'tvLastHeader'", TextView.class);
    // The field name cdvTime does not follow the id ll_support_count_down either; the id decides
    // which view is bound, and that view must be an RCFSupportCountdownView.
    target.cdvTime = Utils.findRequiredViewAsType(source, R.id.ll_support_count_down, "field 'cdvTime'", RCFSupportCountdownView.class);
    target.rlFooterSupport = Utils.findRequiredViewAsType(source, R.id.rl_footer_support, "field 'rlFooterSupport'", RelativeLayout.class);
    target.sdvSupportBg = Utils.findRequiredViewAsType(source, R.id.sdv_support_bg, "field 'sdvSupportBg'", SimpleDraweeView.class);
    target.rlSupport = Utils.findRequiredViewAsType(source, R.id.rl_support, "field 'rlSupport'", RelativeLayout.class);
    target.ivLastCollection = Utils.findRequiredViewAsType(source, R.id.iv_last_collection, "field 'ivLastCollection'", ImageView.class);
    target.tvLastCollection = Utils.findRequiredViewAsType(source, R.id.tv_last_collection, "field 'tvLastCollection'", TextView.class);
    target.ivLastLike = Utils.findRequiredViewAsType(source, R.id.iv_last_like, "field 'ivLastLike'", ImageView.class);
    target.tvLastLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_last_like_num, "field 'tvLastLikeNum'", TextView.class);
    // The next five views take clicks but have no field on the target, so this object's view
    // fields are their only references here; the description names only the method.
    view = Utils.findRequiredView(source, R.id.tv_chapter_footer_comment, "method 'onViewClicked'");
    viewTvChapterFooterComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_last_collection, "method 'onViewClicked'");
    viewLlLastCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_last_chapter_footer_like, "method 'onViewClicked'");
    viewLlLastChapterFooterLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_last_share, "method 'onViewClicked'");
    viewLlLastShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    viewLlShare = view;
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
    ReadChapterFooterNew target = this.target;
    // A second call finds target already null and throws instead of clearing twice; target is
    // nulled right after, so the guard holds from here on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 41 view fields set by the constructor are nulled, so the target holds none of the bound
    // views afterwards.
    target.llSupport = null;
    target.tvSupport = null;
    target.ivLike = null;
    target.tvLikeNum = null;
    target.tvCurrentNum = null;
    target.tvTargetNum = null;
    target.tvTime = null;
    target.tvPersonCount = null;
    target.iv_support1 = null;
    target.iv_support2 = null;
    target.iv_support3 = null;
    target.tvAllCommentNum = null;
    target.tvTips = null;
    target.ivTips = null;
    target.tvDesc = null;
    target.llTips = null;
    target.recycler = null;
    target.llFooterHeader = null;
    target.llLastCallSpace = null;
    target.llLastCall = null;
    target.llCallSpace = null;
    target.llCall = null;
    target.llloading = null;
    target.llSupportContent = null;
    target.circleIndicator = null;
    target.recyclerViewEmpty = null;
    target.flContent = null;
    target.flComment = null;
    target.ultraViewpager = null;
    target.mLoadingView = null;
    target.llLastFooterHeader = null;
    target.ivLastHeader = null;
    target.tvLastHeader = null;
    target.cdvTime = null;
    target.rlFooterSupport = null;
    target.sdvSupportBg = null;
    target.rlSupport = null;
    target.ivLastCollection = null;
    target.tvLastCollection = null;
    target.ivLastLike = null;
    target.tvLastLikeNum = null;

    // Each listener is removed before its reference is dropped, so later taps on these views no
    // longer reach onViewClicked.
    viewIvLike.setOnClickListener(null);
    viewIvLike = null;
    viewTvLikeNum.setOnClickListener(null);
    viewTvLikeNum = null;
    viewTvAllCommentNum.setOnClickListener(null);
    viewTvAllCommentNum = null;
    viewLlLastCall.setOnClickListener(null);
    viewLlLastCall = null;
    viewLlCall.setOnClickListener(null);
    viewLlCall = null;
    viewTvChapterFooterComment.setOnClickListener(null);
    viewTvChapterFooterComment = null;
    viewLlLastCollection.setOnClickListener(null);
    viewLlLastCollection = null;
    viewLlLastChapterFooterLike.setOnClickListener(null);
    viewLlLastChapterFooterLike = null;
    viewLlLastShare.setOnClickListener(null);
    viewLlLastShare = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
  }
}
