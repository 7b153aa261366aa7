/*
 * Binds the rank screen's toolbar, two lists, stat type row, loading, refresh and footer views to
 * the activity's fields, and sends clicks on the top button to onViewClicked. unbind clears those
 * fields, detaches the top button listener and rejects a second call.
 */
package com.raldazo.icartoon.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  private View topIvView;

  /**
   * Searches from the window's decor view, which holds the activity's content only after a layout
   * is set; this is why initView calls setContentView before binding.
   */
  @UiThread
  public RankActivity_ViewBinding(RankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent or the view has another type, so every one
    // of these ids must be in the activity's layout.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.rankTypeRecycler = Utils.findRequiredViewAsType(source, R.id.rank_type_list, "field 'rankTypeRecycler'", RecyclerViewEmpty.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'recycler'", RecyclerViewEmpty.class);
    target.statTypeTv = Utils.findRequiredViewAsType(source, R.id.stat_type_tv, "field 'statTypeTv'", TextView.class);
    target.statTypeRl = Utils.findRequiredViewAsType(source, R.id.stat_type_rl, "field 'statTypeRl'", RelativeLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    // The top button is both a field and a click source; its view is also kept in topIvView so
    // unbind can remove the listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.top_iv, "field 'topIv' and method 'onViewClicked'");
    target.topIv = Utils.findOptionalViewAsType(view, R.id.top_iv, "field 'topIv'", ImageView.class);
    topIvView = view;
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
    RankActivity target = this.target;
    // A second unbind throws because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.rankTypeRecycler = null;
    target.recycler = null;
    target.statTypeTv = null;
    target.statTypeRl = null;
    target.loadingView = null;
    target.canRefreshHeader = null;
    target.footer = null;
    target.refresh = null;
    target.topIv = null;

    topIvView.setOnClickListener(null);
    topIvView = null;
  }
}
