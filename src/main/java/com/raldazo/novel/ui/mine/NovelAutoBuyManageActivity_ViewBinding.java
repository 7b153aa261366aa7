/*
 * Binds the auto-buy screen's views and clicks to NovelAutoBuyManageActivity fields when
 * ButterKnife.bind runs, and releases them in unbind. Three views (manage, select-all and delete)
 * route clicks to onViewClicked, which tells them apart by view id. Their View references are kept
 * only so unbind can detach those listeners.
 */
package com.raldazo.novel.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

public class NovelAutoBuyManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind sees the null and throws.
   */
  private NovelAutoBuyManageActivity target;

  private View viewTvManage;

  private View viewLlSelectAll;

  private View viewLlDelete;

  @UiThread
  public NovelAutoBuyManageActivity_ViewBinding(NovelAutoBuyManageActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set. initView
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelAutoBuyManageActivity_ViewBinding(final NovelAutoBuyManageActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or of the wrong type. The quoted text names the field
    // for that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", NovelMyToolBar.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mContentView'", RecyclerViewEmpty.class);
    target.mLoadMoreView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mLoadMoreView'", LoadMoreView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CanRecyclerViewHeaderFooter.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshView'", CanRefreshLayout.class);
    // tv_manage is both a bound field and a click target, so it is found once, then cast and
    // wired.
    view = Utils.findRequiredView(source, R.id.tv_manage, "field 'tvManage' and method 'onViewClicked'");
    target.tvManage = Utils.castView(view, R.id.tv_manage, "field 'tvManage'", TextView.class);
    viewTvManage = view;
    // The debouncing listener suppresses rapid repeat taps before forwarding a click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", NovelProgressLoadingView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.llBottomButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'llBottomButton'", LinearLayout.class);
    // ll_select_all and ll_delete have no field; they are looked up only to attach click handling.
    view = Utils.findRequiredView(source, R.id.ll_select_all, "method 'onViewClicked'");
    viewLlSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "method 'onViewClicked'");
    viewLlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelAutoBuyManageActivity target = this.target;
    // Guards against a double unbind, which would otherwise clear already-null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mContentView = null;
    target.mLoadMoreView = null;
    target.header = null;
    target.mRefreshView = null;
    target.tvManage = null;
    target.mLoadingView = null;
    target.tvSelectAll = null;
    target.tvDelete = null;
    target.llBottomButton = null;

    // Listeners are removed so the views stop holding the activity through their click handlers.
    viewTvManage.setOnClickListener(null);
    viewTvManage = null;
    viewLlSelectAll.setOnClickListener(null);
    viewLlSelectAll = null;
    viewLlDelete.setOnClickListener(null);
    viewLlDelete = null;
  }
}
