/*
 * Looks up the book-mall channel fragment's refresh layout, list, loading and footer views and two
 * status-bar strips under a given root, and stores them in its fields; unbind nulls them again.
 * Each lookup uses ButterKnife's required-view helper, which throws if the id is absent or the
 * view has another type, so the layout must hold all seven ids.
 */
package com.raldazo.novel.ui.bookmall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;

public class NovelBookMallChildFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a second unbind is detected.
   */
  private NovelBookMallChildFragment target;

  @UiThread
  public NovelBookMallChildFragment_ViewBinding(final NovelBookMallChildFragment target, View source) {
    this.target = target;

    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", NovelProgressRefreshView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerViewEmpty.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", NovelProgressLoadingView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
    target.headerStateBar = Utils.findRequiredViewAsType(source, R.id.header_state_bar, "field 'headerStateBar'", View.class);
    target.headerStateBarRvBg = Utils.findRequiredViewAsType(source, R.id.header_state_bar_rv_bg, "field 'headerStateBarRvBg'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelBookMallChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so code running after unbind must not
    // touch them.
    target.canRefreshHeader = null;
    target.recycler = null;
    target.mRefresh = null;
    target.loadingView = null;
    target.footer = null;
    target.headerStateBar = null;
    target.headerStateBarRvBg = null;
  }
}
