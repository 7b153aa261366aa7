/*
 * Finds BookDetailActivity's views and stores fourteen of them in its fields. Clicks on six views
 * go to the activity's single onClick(View), which must tell them apart by view id. The
 * one-argument constructor searches the window's decor view, so it only works after the activity's
 * content is set. unbind() nulls the fields, removes the six click listeners and may be called
 * only once.
 */
package com.raldazo.icartoon.ui.shelves;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingViewP;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;
  /**
   * The clicked views are kept here as well as in the activity so unbind can remove their
   * listeners. iv_back has no activity field, so this is its only reference.
   */
  private View viewIvManager;
  private View viewTvTitle;
  private View viewTvComplete;
  private View viewTvSelectAll;
  private View viewLlDelete;
  private View viewIvBack;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // Searches the whole window, so the layout must already be attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
    target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
    // The view is found first and cast as a separate step, so the same reference can also get the
    // click listener below.
    view = Utils.findRequiredView(source, R.id.iv_manager, "field 'mIvManager' and method 'onClick'");
    target.mIvManager = Utils.castView(view, R.id.iv_manager, "field 'mIvManager'", ImageView.class);
    viewIvManager = view;
    // The debouncing listener keeps a fast double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six click targets share this one handler.
        target.onClick(p0);
      }
    });
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingViewP.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onClick'");
    target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    viewTvTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvComicNum = Utils.findRequiredViewAsType(source, R.id.tv_comic_num, "field 'mTvComicNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onClick'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    viewTvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll' and method 'onClick'");
    target.mTvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    viewTvSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    target.mLlSelectDelete = Utils.findRequiredViewAsType(source, R.id.ll_select_delete, "field 'mLlSelectDelete'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete' and method 'onClick'");
    target.mLlDelete = Utils.castView(view, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
    viewLlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button needs only its click, so it is found but never cast or stored on the
    // activity.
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
    BookDetailActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled first, then the click wiring below.
    target.mRecyclerViewEmpty = null;
    target.mCanRefreshHeader = null;
    target.mIvManager = null;
    target.mFooter = null;
    target.mLoadingView = null;
    target.rlToolbar = null;
    target.mTvTitle = null;
    target.mTvComicNum = null;
    target.mTvComplete = null;
    target.mRefresh = null;
    target.mTvSelectAll = null;
    target.mTvSelectNum = null;
    target.mLlSelectDelete = null;
    target.mLlDelete = null;

    // Removing each listener drops the view's reference back to the activity through the click
    // handler.
    viewIvManager.setOnClickListener(null);
    viewIvManager = null;
    viewTvTitle.setOnClickListener(null);
    viewTvTitle = null;
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
    viewTvSelectAll.setOnClickListener(null);
    viewTvSelectAll = null;
    viewLlDelete.setOnClickListener(null);
    viewLlDelete = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
