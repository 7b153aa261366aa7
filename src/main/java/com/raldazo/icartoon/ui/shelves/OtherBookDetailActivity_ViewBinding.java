/*
 * Binds the views of OtherBookDetailActivity's layout into its fields and sends taps on the
 * manager and back icons to its onClick, using ButterKnife's lookup helpers. The constructor fills
 * every field from one root view and keeps the two clickable views so that unbind can later detach
 * their listeners. unbind nulls the same fields. Binding must happen after the layout is set, and
 * unbind may run only once per binding.
 */
package com.raldazo.icartoon.ui.shelves;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

public class OtherBookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private OtherBookDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View viewIvManager;

  /**
   * Kept for the same reason as viewIvManager, because it has a listener but no field on the
   * activity.
   */
  private View viewIvBack;

  @UiThread
  public OtherBookDetailActivity_ViewBinding(OtherBookDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have its
    // content view set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherBookDetailActivity_ViewBinding(final OtherBookDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, and names the field in the message.
    target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
    target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvComicNum = Utils.findRequiredViewAsType(source, R.id.tv_comic_num, "field 'mTvComicNum'", TextView.class);
    // One lookup serves both the mIvManager field and its click handler; the debounced listener
    // passes the tapped view on, so target.onClick receives which icon was pressed.
    view = Utils.findRequiredView(source, R.id.iv_manager, "field 'mIvManager' and method 'onClick'");
    target.mIvManager = Utils.findOptionalViewAsType(view, R.id.iv_manager, "field 'mIvManager'", ImageView.class);
    viewIvManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    target.mTvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherBookDetailActivity target = this.target;
    // Guards against a second unbind; target is cleared right after this check, so any later call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCanRefreshHeader = null;
    target.mRecyclerViewEmpty = null;
    target.mFooter = null;
    target.mRefresh = null;
    target.mLoadingView = null;
    target.mTvTitle = null;
    target.mTvComicNum = null;
    target.mIvManager = null;
    target.mTvSelectNum = null;
    target.mTvSelectAll = null;
    target.rlToolbar = null;

    // Detaching the listeners releases the anonymous classes that hold the activity, so the views
    // stop referencing it.
    viewIvManager.setOnClickListener(null);
    viewIvManager = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
