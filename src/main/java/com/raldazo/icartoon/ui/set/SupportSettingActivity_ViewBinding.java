/*
 * Fills the fields of a SupportSettingActivity with the toolbar, the refresh layout and header,
 * the list, the footer, the loading view and the spinner overlay, all found by id in a view tree.
 * No click handlers are set here. The row actions are wired by the activity itself after this
 * runs.
 */
package com.raldazo.icartoon.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class SupportSettingActivity_ViewBinding implements Unbinder {
  private SupportSettingActivity target;

  @UiThread
  public SupportSettingActivity_ViewBinding(SupportSettingActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportSettingActivity_ViewBinding(SupportSettingActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or wrong view type throws here rather than giving a
    // null field.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
    target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mIvLoadingCircle = Utils.findRequiredViewAsType(source, R.id.iv_loading_circle, "field 'mIvLoadingCircle'", SimpleDraweeView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    // The overlay is bound as a plain View because the activity only toggles its visibility.
    target.mGiftLoading = Utils.findRequiredView(source, R.id.loading_progress, "field 'mGiftLoading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportSettingActivity target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared here, because this binding set no listeners.
    target.toolBar = null;
    target.mCanRefreshHeader = null;
    target.mRecyclerViewEmpty = null;
    target.footer = null;
    target.mRefresh = null;
    target.mLoadingView = null;
    target.mIvLoadingCircle = null;
    target.mTvMsg = null;
    target.mGiftLoading = null;
  }
}
