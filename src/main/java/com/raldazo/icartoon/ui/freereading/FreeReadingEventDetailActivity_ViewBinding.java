/*
 * Wires the views of the free-reading event detail screen into the matching fields of
 * FreeReadingEventDetailActivity, looking each one up by layout id under a root view, and clears
 * those same fields on unbind. Construction binds all seventeen fields at once. Each binding can
 * be unbound only once, and after that the activity no longer holds any of these view references.
 */
package com.raldazo.icartoon.ui.freereading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class FreeReadingEventDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  private FreeReadingEventDetailActivity target;

  @UiThread
  public FreeReadingEventDetailActivity_ViewBinding(FreeReadingEventDetailActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeReadingEventDetailActivity_ViewBinding(FreeReadingEventDetailActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // field name goes into the message, so a layout change shows up here rather than as a later
    // null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", MyToolBar.class);
    target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    target.ivTitleBg = Utils.findRequiredViewAsType(source, R.id.iv_title_bg, "field 'ivTitleBg'", ImageView.class);
    // The three line views are bound as plain View, so no type check is made on them.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tv_event_type, "field 'tvEventType'", TextView.class);
    target.tvEventTypeDescribe = Utils.findRequiredViewAsType(source, R.id.tv_event_type_describe, "field 'tvEventTypeDescribe'", TextView.class);
    target.tvEventEnter = Utils.findRequiredViewAsType(source, R.id.tv_event_enter, "field 'tvEventEnter'", TextView.class);
    target.tvEventEnterDescribe = Utils.findRequiredViewAsType(source, R.id.tv_event_enter_describe, "field 'tvEventEnterDescribe'", TextView.class);
    target.tvEventPartIn = Utils.findRequiredViewAsType(source, R.id.tv_event_part_in, "field 'tvEventPartIn'", TextView.class);
    target.tvEventPartInDescribe = Utils.findRequiredViewAsType(source, R.id.tv_event_part_in_describe, "field 'tvEventPartInDescribe'", TextView.class);
    target.tvEventAttention = Utils.findRequiredViewAsType(source, R.id.tv_event_attention, "field 'tvEventAttention'", TextView.class);
    target.tvEventAttentionDescribe = Utils.findRequiredViewAsType(source, R.id.tv_event_attention_describe, "field 'tvEventAttentionDescribe'", TextView.class);
    target.tvEventRemark = Utils.findRequiredViewAsType(source, R.id.tv_event_remark, "field 'tvEventRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeReadingEventDetailActivity target = this.target;
    // The first call nulls target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, any activity code that runs after unbind must expect them to
    // be null.
    target.toolbar = null;
    target.mCanRefreshHeader = null;
    target.mRefresh = null;
    target.mLoadingView = null;
    target.ivTitleBg = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.tvEventType = null;
    target.tvEventTypeDescribe = null;
    target.tvEventEnter = null;
    target.tvEventEnterDescribe = null;
    target.tvEventPartIn = null;
    target.tvEventPartInDescribe = null;
    target.tvEventAttention = null;
    target.tvEventAttentionDescribe = null;
    target.tvEventRemark = null;
  }
}
