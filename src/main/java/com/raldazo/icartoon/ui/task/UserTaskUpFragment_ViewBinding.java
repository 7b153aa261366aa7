/*
 * Connects a UserTaskUpFragment to the views of its inflated layout and later releases them. The
 * constructor looks up thirteen views by id in the given root view and stores each one, cast to
 * its expected type, in a field of the fragment. unbind() drops the stored fragment reference and
 * sets the same thirteen fields back to null. The two calls pair up: one construction, then at
 * most one unbind.
 */
package com.raldazo.icartoon.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

public class UserTaskUpFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. unbind() nulls it, which is how a repeated unbind is
   * detected.
   */
  private UserTaskUpFragment target;

  @UiThread
  public UserTaskUpFragment_ViewBinding(UserTaskUpFragment target, View source) {
    this.target = target;

    // Each lookup is required. Butterknife's Utils throws if the id is absent from source or the
    // view has another type, and the quoted field name goes into that error message.
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'recycler'", RecyclerViewEmpty.class);
    target.pbTaskGrowthValue = Utils.findRequiredViewAsType(source, R.id.pb_task_growth_value, "field 'pbTaskGrowthValue'", ProgressBar.class);
    target.pbTaskAcer = Utils.findRequiredViewAsType(source, R.id.pb_task_acer, "field 'pbTaskAcer'", ProgressBar.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CanRecyclerViewHeaderFooter.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.loadingViewZY = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingViewZY'", ProgressLoadingView.class);
    target.tvTaskGrowthValue = Utils.findRequiredViewAsType(source, R.id.tv_task_growth_value, "field 'tvTaskGrowthValue'", TextView.class);
    target.tvTaskAcer = Utils.findRequiredViewAsType(source, R.id.tv_task_acer, "field 'tvTaskAcer'", TextView.class);
    // Fetched as a plain View, so no type check applies to this one.
    target.vwTaskReadTimeBg = Utils.findRequiredView(source, R.id.vw_task_read_time_bg, "field 'vwTaskReadTimeBg'");
    target.ivTaskReadTime = Utils.findRequiredViewAsType(source, R.id.iv_task_read_time, "field 'ivTaskReadTime'", ImageView.class);
    target.tvTaskReadTime = Utils.findRequiredViewAsType(source, R.id.tv_task_read_time, "field 'tvTaskReadTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTaskUpFragment target = this.target;
    // A second unbind() fails here because the first one nulled the reference on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment drop its view references once its view hierarchy is
    // gone.
    target.canRefreshHeader = null;
    target.recycler = null;
    target.pbTaskGrowthValue = null;
    target.pbTaskAcer = null;
    target.header = null;
    target.footer = null;
    target.refresh = null;
    target.loadingViewZY = null;
    target.tvTaskGrowthValue = null;
    target.tvTaskAcer = null;
    target.vwTaskReadTimeBg = null;
    target.ivTaskReadTime = null;
    target.tvTaskReadTime = null;
  }
}
