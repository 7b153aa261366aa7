/*
 * Binds MyPackagePropFragment's six view fields to views found by id under a given root, and
 * clears them again. The constructor looks up each id with findRequiredViewAsType, which requires
 * the view to exist and to have the stated type. The quoted field name is used in the error
 * message when the lookup fails. unbind nulls the fields, and the fragment's callbacks check some
 * of them for null because of this.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

public class MyPackagePropFragment_ViewBinding implements Unbinder {
  private MyPackagePropFragment target;

  @UiThread
  public MyPackagePropFragment_ViewBinding(MyPackagePropFragment target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'recycler'", RecyclerViewEmpty.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.ivEmptyAdd = Utils.findRequiredViewAsType(source, R.id.iv_empty_add, "field 'ivEmptyAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPackagePropFragment target = this.target;
    // target is cleared before the fields, so a second call finds null and throws
    // IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.canRefreshHeader = null;
    target.recycler = null;
    target.refresh = null;
    target.rlEmpty = null;
    target.ivEmptyAdd = null;
  }
}
