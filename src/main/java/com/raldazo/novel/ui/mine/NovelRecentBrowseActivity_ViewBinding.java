/*
 * Connects NovelRecentBrowseActivity's annotated fields to the views in its layout and sends
 * clicks on the clear-record view to onViewClicked, then undoes all of this on unbind. Each lookup
 * is a required one that reports the field name in its error. The clear view is kept in a field so
 * its listener can be removed later.
 */
package com.raldazo.novel.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

public class NovelRecentBrowseActivity_ViewBinding implements Unbinder {
  private NovelRecentBrowseActivity target;

  private View viewTvClearRecord;

  @UiThread
  public NovelRecentBrowseActivity_ViewBinding(NovelRecentBrowseActivity target) {
    // Uses the window's decor view as the root, so every id below is searched for in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelRecentBrowseActivity_ViewBinding(final NovelRecentBrowseActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", NovelMyToolBar.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mContentView'", RecyclerViewEmpty.class);
    target.mLoadMoreView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mLoadMoreView'", LoadMoreView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", CanRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", NovelProgressLoadingView.class);
    // One lookup serves both the tvClear field and the click handler, and the description names
    // both for error messages.
    view = Utils.findRequiredView(source, R.id.tv_clear_record, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear_record, "field 'tvClear'", TextView.class);
    viewTvClearRecord = view;
    // The debouncing listener drops clicks that come too close together before onViewClicked runs,
    // on top of the activity's own noMultiClick call.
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
    NovelRecentBrowseActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again on null
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mContentView = null;
    target.mLoadMoreView = null;
    target.mRefreshView = null;
    target.mLoadingView = null;
    target.tvClear = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    viewTvClearRecord.setOnClickListener(null);
    viewTvClearRecord = null;
  }
}
