/*
 * Binds SearchAddActivity's layout views into its fields and sends taps on the select-all text and
 * the delete/add bar to its onClick, through ButterKnife helpers. The constructor fills the fields
 * and keeps the two clickable views. unbind nulls the fields, detaches those listeners, and may
 * run only once.
 */
package com.raldazo.icartoon.ui.shelves;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class SearchAddActivity_ViewBinding implements Unbinder {
  private SearchAddActivity target;

  private View viewTvSelectAll;

  private View viewLlDelete;

  @UiThread
  public SearchAddActivity_ViewBinding(SearchAddActivity target) {
    // Looks views up from the decor view, so the content view must be set first; initView calls
    // setContentView before ButterKnife.bind for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAddActivity_ViewBinding(final SearchAddActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and names the
    // field in the message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    // Both clickable views forward to target.onClick through a debounced listener that filters
    // rapid repeat taps; onClick then tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll' and method 'onClick'");
    target.mTvSelectAll = Utils.findOptionalViewAsType(view, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    viewTvSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDeleteOrAdd = Utils.findRequiredViewAsType(source, R.id.tv_delete_or_add, "field 'mTvDeleteOrAdd'", TextView.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete' and method 'onClick'");
    target.mLlDelete = Utils.findOptionalViewAsType(view, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
    viewLlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlSelectDelete = Utils.findRequiredViewAsType(source, R.id.ll_select_delete, "field 'mLlSelectDelete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddActivity target = this.target;
    // A second call throws here; target is cleared right after this check, so any later unbind
    // fails on it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRecyclerViewEmpty = null;
    target.mLoadingView = null;
    target.mTvSelectAll = null;
    target.mTvDeleteOrAdd = null;
    target.mTvSelectNum = null;
    target.mLlDelete = null;
    target.mLlSelectDelete = null;

    // Removing the listeners releases the anonymous classes that hold the activity, so the views
    // stop referencing it.
    viewTvSelectAll.setOnClickListener(null);
    viewTvSelectAll = null;
    viewLlDelete.setOnClickListener(null);
    viewLlDelete = null;
  }
}
