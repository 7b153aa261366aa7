/*
 * Binds TopicEssenceFragment's list, footer, header and loading view from a root view by id, and
 * clears those four fields again in unbind. Each lookup uses findRequiredViewAsType, so a missing
 * view or one of the wrong class fails at bind time.
 */
package com.raldazo.icartoon.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class TopicEssenceFragment_ViewBinding implements Unbinder {
  private TopicEssenceFragment target;

  @UiThread
  public TopicEssenceFragment_ViewBinding(TopicEssenceFragment target, View source) {
    this.target = target;

    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
    target.mLoadMoreView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mLoadMoreView'", LoadMoreView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CanRecyclerViewHeaderFooter.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicEssenceFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind finds it gone and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canContentView = null;
    target.mLoadMoreView = null;
    target.header = null;
    target.mLoadingView = null;
  }
}
