/*
 * Connects FansCallRankActivity's annotated fields and its click handler to views in the layout,
 * and undoes that on unbind. The constructor looks up each view by id, failing if any view is
 * absent or of the wrong type. It also attaches a debounced listener on the rule row that calls
 * the activity's onClick. unbind nulls the fields and removes that listener.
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
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class FansCallRankActivity_ViewBinding implements Unbinder {
  private FansCallRankActivity target;

  private View viewRlRule;

  @UiThread
  public FansCallRankActivity_ViewBinding(FansCallRankActivity target) {
    // With only an activity, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansCallRankActivity_ViewBinding(final FansCallRankActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mContentView'", RecyclerViewEmpty.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", CanRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mRule'", TextView.class);
    // The rule row is kept in a field only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.rl_rule, "method 'onClick'");
    viewRlRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FansCallRankActivity target = this.target;
    // A second unbind throws because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mContentView = null;
    target.mFooter = null;
    target.mRefreshView = null;
    target.mLoadingView = null;
    target.mRule = null;

    viewRlRule.setOnClickListener(null);
    viewRlRule = null;
  }
}
