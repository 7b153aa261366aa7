/*
 * Binds the views of NovelReadFooterActivity's layout to the activity's fields and routes clicks
 * on five of them to the activity's onViewClicked. The two-argument constructor finds every view
 * by id under a root view and casts it to the field's type. For each clickable view it also keeps
 * the raw view in a field of its own. unbind later clears the activity's fields and uses those
 * kept views to detach the click listeners. Construct it once after the layout is in place, and
 * call unbind at most once.
 */
package com.raldazo.novel.ui.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

public class NovelReadFooterActivity_ViewBinding implements Unbinder {
  private NovelReadFooterActivity target;
  /**
   * The five views that got click listeners are kept only so that unbind can remove those
   * listeners again.
   */
  private View viewTvBackBookcase;
  private View viewLlLike;
  private View viewLlSupportAuthor;
  private View viewLlShare;
  private View viewRlFansEnterGo;

  @UiThread
  public NovelReadFooterActivity_ViewBinding(NovelReadFooterActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window. The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelReadFooterActivity_ViewBinding(final NovelReadFooterActivity target, View source) {
    this.target = target;

    View view;
    // Finds the id under source and casts the view to the given class, throwing if it is absent or
    // of another type. The quoted text only names the field in that error message.
    target.flFans1 = Utils.findRequiredViewAsType(source, R.id.fl_fans1, "field 'flFans1'", FrameLayout.class);
    target.flFans2 = Utils.findRequiredViewAsType(source, R.id.fl_fans2, "field 'flFans2'", FrameLayout.class);
    target.flFans3 = Utils.findRequiredViewAsType(source, R.id.fl_fans3, "field 'flFans3'", FrameLayout.class);
    target.ivFans1 = Utils.findRequiredViewAsType(source, R.id.iv_fans1, "field 'ivFans1'", SimpleDraweeView.class);
    target.ivFans2 = Utils.findRequiredViewAsType(source, R.id.iv_fans2, "field 'ivFans2'", SimpleDraweeView.class);
    target.ivFans3 = Utils.findRequiredViewAsType(source, R.id.iv_fans3, "field 'ivFans3'", SimpleDraweeView.class);
    target.flComent = Utils.findRequiredViewAsType(source, R.id.fl_coment, "field 'flComent'", FrameLayout.class);
    target.mIvSupport1 = Utils.findRequiredViewAsType(source, R.id.iv_support1, "field 'mIvSupport1'", ImageView.class);
    // For clickable views the lookup and the cast are separate steps, so the plain view can be
    // stored for unbind and get its listener.
    view = Utils.findRequiredView(source, R.id.tv_back_bookcase, "field 'tvBackBookcase' and method 'onViewClicked'");
    target.tvBackBookcase = Utils.castView(view, R.id.tv_back_bookcase, "field 'tvBackBookcase'", TextView.class);
    viewTvBackBookcase = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap calls onViewClicked once. All five listeners call the same method, which must
    // tell the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlRecommend1 = Utils.findRequiredViewAsType(source, R.id.ll_recommend1, "field 'mLlRecommend1'", LinearLayout.class);
    target.mRecyclerRecommend1 = Utils.findRequiredViewAsType(source, R.id.recycler_recommend1, "field 'mRecyclerRecommend1'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onViewClicked'");
    target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    viewLlLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_support_author, "field 'llSupportAuthor' and method 'onViewClicked'");
    target.llSupportAuthor = Utils.castView(view, R.id.ll_support_author, "field 'llSupportAuthor'", LinearLayout.class);
    viewLlSupportAuthor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tvReminder'", TextView.class);
    target.mTvChange1 = Utils.findRequiredViewAsType(source, R.id.tv_change1, "field 'mTvChange1'", TextView.class);
    target.mLlRecommend2 = Utils.findRequiredViewAsType(source, R.id.ll_recommend2, "field 'mLlRecommend2'", LinearLayout.class);
    target.mRecyclerRecommend2 = Utils.findRequiredViewAsType(source, R.id.recycler_recommend2, "field 'mRecyclerRecommend2'", RecyclerView.class);
    target.mTvChange2 = Utils.findRequiredViewAsType(source, R.id.tv_change2, "field 'mTvChange2'", TextView.class);
    target.mLlRecommend3 = Utils.findRequiredViewAsType(source, R.id.ll_recommend3, "field 'mLlRecommend3'", LinearLayout.class);
    target.mRecyclerRecommend3 = Utils.findRequiredViewAsType(source, R.id.recycler_recommend3, "field 'mRecyclerRecommend3'", RecyclerView.class);
    target.mTvChange3 = Utils.findRequiredViewAsType(source, R.id.tv_change3, "field 'mTvChange3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fans_enter_go, "field 'rlFansEnterGo' and method 'onViewClicked'");
    target.rlFansEnterGo = Utils.castView(view, R.id.rl_fans_enter_go, "field 'rlFansEnterGo'", RelativeLayout.class);
    viewRlFansEnterGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvFansEnterDesc = Utils.findRequiredViewAsType(source, R.id.tv_fans_enter_desc, "field 'mTvFansEnterDesc'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", NovelMyToolBar.class);
    target.mTvAdd1 = Utils.findRequiredViewAsType(source, R.id.tv_add1, "field 'mTvAdd1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelReadFooterActivity target = this.target;
    // target is cleared before anything else, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so activity code that runs after unbind
    // must not touch them.
    target.flFans1 = null;
    target.flFans2 = null;
    target.flFans3 = null;
    target.ivFans1 = null;
    target.ivFans2 = null;
    target.ivFans3 = null;
    target.flComent = null;
    target.mIvSupport1 = null;
    target.tvBackBookcase = null;
    target.mLlRecommend1 = null;
    target.mRecyclerRecommend1 = null;
    target.llLike = null;
    target.llSupportAuthor = null;
    target.llShare = null;
    target.tvReminder = null;
    target.mTvChange1 = null;
    target.mLlRecommend2 = null;
    target.mRecyclerRecommend2 = null;
    target.mTvChange2 = null;
    target.mLlRecommend3 = null;
    target.mRecyclerRecommend3 = null;
    target.mTvChange3 = null;
    target.rlFansEnterGo = null;
    target.mTvFansEnterDesc = null;
    target.toolBar = null;
    target.mTvAdd1 = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    viewTvBackBookcase.setOnClickListener(null);
    viewTvBackBookcase = null;
    viewLlLike.setOnClickListener(null);
    viewLlLike = null;
    viewLlSupportAuthor.setOnClickListener(null);
    viewLlSupportAuthor = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewRlFansEnterGo.setOnClickListener(null);
    viewRlFansEnterGo = null;
  }
}
