/*
 * Copies the fragment's list, footer, loading view and refresh layout from the given root view
 * into its fields, and nulls them again on unbind. Each lookup is required, so a missing view
 * fails during binding, not later when the fragment uses it.
 */
package com.raldazo.novel.ui.mine;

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

public class NovelCoinsGiveRecordFragment_ViewBinding implements Unbinder {
  private NovelCoinsGiveRecordFragment target;

  @UiThread
  public NovelCoinsGiveRecordFragment_ViewBinding(NovelCoinsGiveRecordFragment target,
      View source) {
    // Kept so unbind knows which fragment to clear; it is set to null there to mark the binding as
    // finished.
    this.target = target;

    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", NovelProgressLoadingView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelCoinsGiveRecordFragment target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canContentView = null;
    target.footer = null;
    target.loadingView = null;
    target.refresh = null;
  }
}
