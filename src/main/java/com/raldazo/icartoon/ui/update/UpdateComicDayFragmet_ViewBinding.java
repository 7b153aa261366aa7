/*
 * Connects an UpdateComicDayFragmet to five views of its layout and releases them again. The
 * constructor finds each view by id in the given root and stores it, cast to its expected type, in
 * the matching fragment field. unbind() drops the fragment reference and nulls the same five
 * fields. After that, the fragment's null checks on recycler and loadingView make its callbacks
 * return early.
 */
package com.raldazo.icartoon.ui.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.progress.UpdateLoadMoreView;

public class UpdateComicDayFragmet_ViewBinding implements Unbinder {
  private UpdateComicDayFragmet target;

  @UiThread
  public UpdateComicDayFragmet_ViewBinding(UpdateComicDayFragmet target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws with the field name in the message.
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'recycler'", RecyclerViewEmpty.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", UpdateLoadMoreView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateComicDayFragmet target = this.target;
    // Fails on a second call, since the first call already nulled the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canRefreshHeader = null;
    target.recycler = null;
    target.footer = null;
    target.refresh = null;
    target.loadingView = null;
  }
}
