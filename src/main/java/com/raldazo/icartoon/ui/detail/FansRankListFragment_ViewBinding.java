/*
 * Binds the fragment's views by resource id into its fields and sends taps on the date row to
 * FansRankListFragment.onClick through a debouncing listener. The constructor must run once the
 * layout exists, because each lookup is required and fails on a missing id. unbind nulls the same
 * fields and detaches the listener, and a second unbind throws IllegalStateException.
 */
package com.raldazo.icartoon.ui.detail;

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
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

public class FansRankListFragment_ViewBinding implements Unbinder {
  private FansRankListFragment target;

  private View rlDateView;

  @UiThread
  public FansRankListFragment_ViewBinding(final FansRankListFragment target, View source) {
    this.target = target;

    View view;
    target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerView'", RecyclerViewEmpty.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_date, "method 'onClick'");
    // Kept so that unbind can remove the click listener from the date row.
    rlDateView = view;
    // The debouncing listener drops a repeated tap that arrives before the previous one has been
    // handled, so one double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FansRankListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast. The fragment's null checks on
    // mLoadingView and mCanRefreshHeader rely on these fields being nulled here.
    this.target = null;

    target.mCanRefreshHeader = null;
    target.mRecyclerView = null;
    target.mFooter = null;
    target.mRefresh = null;
    target.mLoadingView = null;
    target.tvDate = null;
    target.tvTotal = null;

    rlDateView.setOnClickListener(null);
    rlDateView = null;
  }
}
