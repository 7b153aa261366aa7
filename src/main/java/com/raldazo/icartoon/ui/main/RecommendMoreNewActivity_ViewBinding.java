/*
 * Binds the views of the RecommendMoreNewActivity layout to the activity's fields and sends taps
 * on its back and share icons to the activity's click method, which receives the tapped view. The
 * constructor fills the fields in one pass and unbind empties them again. Each is meant to run
 * once, in that order; a second unbind throws.
 */
package com.raldazo.icartoon.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class RecommendMoreNewActivity_ViewBinding implements Unbinder {
  private RecommendMoreNewActivity target;
  private View viewIbBack;
  private View viewIvShare;

  @UiThread
  public RecommendMoreNewActivity_ViewBinding(RecommendMoreNewActivity target) {
    // Looks the ids up under the decor view, which covers the full window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendMoreNewActivity_ViewBinding(final RecommendMoreNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with the quoted field and method names in its message, when the
    // layout lacks this id; castView throws when the view is not an AppCompatImageView.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'click'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", AppCompatImageView.class);
    viewIbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'click'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", AppCompatImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mFlTool = Utils.findRequiredViewAsType(source, R.id.fl_tool, "field 'mFlTool'", FrameLayout.class);
    // Here the loading view, list, status bar spacer and title sit under the ids progressbar,
    // recyclerview, viewStatusBar and tvTitle, so this layout must define those ids even though
    // the field names match the other recommend screens.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerViewEmpty.class);
    target.mViewStatusBar = Utils.findRequiredViewAsType(source, R.id.viewStatusBar, "field 'mViewStatusBar'", View.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mToolBg = Utils.findRequiredViewAsType(source, R.id.tool_bg, "field 'mToolBg'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendMoreNewActivity target = this.target;
    // Guards against unbinding twice: target is nulled before the fields, so a repeat call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbBack = null;
    target.mIvShare = null;
    target.mFlTool = null;
    target.mLoadingView = null;
    target.mRecycler = null;
    target.mViewStatusBar = null;
    target.mTvTitle = null;
    target.mToolBg = null;

    // Each anonymous listener captured the activity, so a view that outlives unbind would
    // otherwise keep the activity reachable.
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
