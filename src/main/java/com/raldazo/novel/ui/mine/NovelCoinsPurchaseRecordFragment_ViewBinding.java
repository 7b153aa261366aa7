/*
 * Copies the purchase-record fragment's label, list, footer, loading view and refresh layout from
 * the root view into its fields. It also attaches click listeners to the footer and the
 * time-selection row, and both forward the click to onViewClicked. The two clickable views are
 * kept in fields so that unbind can detach their listeners before clearing them. Calling unbind a
 * second time throws IllegalStateException.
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

public class NovelCoinsPurchaseRecordFragment_ViewBinding implements Unbinder {
  private NovelCoinsPurchaseRecordFragment target;

  /**
   * Kept only so that unbind can remove the listener set on the footer.
   */
  private View footerView;

  private View timeSelectionView;

  @UiThread
  public NovelCoinsPurchaseRecordFragment_ViewBinding(final NovelCoinsPurchaseRecordFragment target,
      View source) {
    this.target = target;

    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
    View view;
    // The footer must exist, because a click handler is attached to it. Its typed lookup then
    // searches the found view itself by the same id, which yields that same view.
    view = Utils.findRequiredView(source, R.id.footer, "field 'footer' and method 'onViewClicked'");
    target.footer = Utils.findOptionalViewAsType(view, R.id.footer, "field 'footer'", LoadMoreView.class);
    footerView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous one has
    // been dispatched, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", NovelProgressLoadingView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    // The time-selection row is bound only for clicks; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_time_selection, "method 'onViewClicked'");
    timeSelectionView = view;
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
    NovelCoinsPurchaseRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectTime = null;
    target.canContentView = null;
    target.footer = null;
    target.loadingView = null;
    target.refresh = null;

    // Detaching the listeners drops their references to the fragment, so the views no longer hold
    // onto it after unbind.
    footerView.setOnClickListener(null);
    footerView = null;
    timeSelectionView.setOnClickListener(null);
    timeSelectionView = null;
  }
}
