/*
 * Binds DimensionExchangeFragment's loading view and RecyclerView fields from a given root view by
 * id, and clears both on unbind. Unbinding a second time throws IllegalStateException.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class DimensionExchangeFragment_ViewBinding implements Unbinder {
  private DimensionExchangeFragment target;

  @UiThread
  public DimensionExchangeFragment_ViewBinding(DimensionExchangeFragment target, View source) {
    this.target = target;

    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DimensionExchangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.mRecyclerViewEmpty = null;
  }
}
