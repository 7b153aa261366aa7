/*
 * ButterKnife binder that fills the view fields of ComicCollectionHistoryActivity and later clears
 * them. The constructors look up each view by id in a source tree, and every lookup is required.
 * unbind nulls the same fields and can succeed only once per binder.
 */
package com.raldazo.icartoon.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class ComicCollectionHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind. Null means the bindings are already cleared.
   */
  private ComicCollectionHistoryActivity target;

  @UiThread
  public ComicCollectionHistoryActivity_ViewBinding(ComicCollectionHistoryActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComicCollectionHistoryActivity_ViewBinding(ComicCollectionHistoryActivity target,
      View source) {
    this.target = target;

    // ButterKnife throws IllegalStateException if the id is missing or the view's type doesn't
    // match. The quoted field text goes into that message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    // Bound as a plain View, so no type check is made.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
    target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicCollectionHistoryActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binder stops referencing the activity even though it
    // then writes to its fields.
    this.target = null;

    // Nulling the fields lets the bound views be garbage-collected while the activity object still
    // exists.
    target.toolBar = null;
    target.mLine = null;
    target.mCanRefreshHeader = null;
    target.mRecyclerViewEmpty = null;
    target.mFooter = null;
    target.mRefresh = null;
    target.mLoadingView = null;
  }
}
