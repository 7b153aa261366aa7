/*
 * Binds the list, refresh, loading and filter views of PropUsedRecordActivity and sends clicks
 * from nine views to its single OnClickView method. Each view with a listener is also kept in this
 * object, so unbind can detach the listener, including for tv_yes and view_s, which have no
 * activity field. unbind nulls every activity field, removes every listener and may run only once.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class PropUsedRecordActivity_ViewBinding implements Unbinder {
  private PropUsedRecordActivity target;
  /**
   * One holder for each clicked view; these are used only by unbind.
   */
  private View viewIvFilter;
  private View viewTvJyp;
  private View viewTvZdj;
  private View viewTvXmj;
  private View viewTvJqj;
  private View viewTvMfj;
  private View viewTvDyj;
  private View viewTvYes;
  private View viewViewS;

  @UiThread
  public PropUsedRecordActivity_ViewBinding(PropUsedRecordActivity target) {
    // The window's decor view is the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropUsedRecordActivity_ViewBinding(final PropUsedRecordActivity target, View source) {
    this.target = target;

    View view;
    // The views bound from here to llFilter get no listener and are only stored in the activity.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreView.class);
    target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    // The lookup message names both the field and OnClickView, so a missing id reports both in the
    // exception.
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'ivFilter' and method 'OnClickView'");
    target.ivFilter = Utils.castView(view, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    viewIvFilter = view;
    // Every listener calls the same OnClickView, which must switch on the view id to tell the
    // filter icon, the six labelled views and the two field-less views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // tvJYP through tvDYJ are bound the same way. Adding another one needs a lookup, a holder
    // field, a listener and matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.tv_jyp, "field 'tvJYP' and method 'OnClickView'");
    target.tvJYP = Utils.castView(view, R.id.tv_jyp, "field 'tvJYP'", TextView.class);
    viewTvJyp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zdj, "field 'tvZDJ' and method 'OnClickView'");
    target.tvZDJ = Utils.castView(view, R.id.tv_zdj, "field 'tvZDJ'", TextView.class);
    viewTvZdj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xmj, "field 'tvXMJ' and method 'OnClickView'");
    target.tvXMJ = Utils.castView(view, R.id.tv_xmj, "field 'tvXMJ'", TextView.class);
    viewTvXmj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jqj, "field 'tvJQJ' and method 'OnClickView'");
    target.tvJQJ = Utils.castView(view, R.id.tv_jqj, "field 'tvJQJ'", TextView.class);
    viewTvJqj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mfj, "field 'tvMFJ' and method 'OnClickView'");
    target.tvMFJ = Utils.castView(view, R.id.tv_mfj, "field 'tvMFJ'", TextView.class);
    viewTvMfj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dyj, "field 'tvDYJ' and method 'OnClickView'");
    target.tvDYJ = Utils.castView(view, R.id.tv_dyj, "field 'tvDYJ'", TextView.class);
    viewTvDyj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // Bound for clicks only, with no activity field, so this holder is the only reference kept to
    // the view.
    view = Utils.findRequiredView(source, R.id.tv_yes, "method 'OnClickView'");
    viewTvYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // Bound for clicks only, like tv_yes, with its holder as the only reference kept here.
    view = Utils.findRequiredView(source, R.id.view_s, "method 'OnClickView'");
    viewViewS = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PropUsedRecordActivity target = this.target;
    // A second call fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.mLoadingView = null;
    target.mRecyclerViewEmpty = null;
    target.mRefresh = null;
    target.mFooter = null;
    target.mCanRefreshHeader = null;
    target.llFilter = null;
    target.ivFilter = null;
    target.tvJYP = null;
    target.tvZDJ = null;
    target.tvXMJ = null;
    target.tvJQJ = null;
    target.tvMFJ = null;
    target.tvDYJ = null;

    // Each anonymous listener holds the activity, so removing them keeps the nine views from
    // holding it after unbind.
    viewIvFilter.setOnClickListener(null);
    viewIvFilter = null;
    viewTvJyp.setOnClickListener(null);
    viewTvJyp = null;
    viewTvZdj.setOnClickListener(null);
    viewTvZdj = null;
    viewTvXmj.setOnClickListener(null);
    viewTvXmj = null;
    viewTvJqj.setOnClickListener(null);
    viewTvJqj = null;
    viewTvMfj.setOnClickListener(null);
    viewTvMfj = null;
    viewTvDyj.setOnClickListener(null);
    viewTvDyj = null;
    viewTvYes.setOnClickListener(null);
    viewTvYes = null;
    viewViewS.setOnClickListener(null);
    viewViewS = null;
  }
}
