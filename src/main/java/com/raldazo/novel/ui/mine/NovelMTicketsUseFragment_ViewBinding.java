/*
 * Fills NovelMTicketsUseFragment's list, footer and loading-view fields by id from the source view
 * and clears them in unbind. A view that is missing or of the wrong type throws while binding, and
 * the message names the field. Unbinding twice throws IllegalStateException, because target is
 * cleared on the first call.
 */
package com.raldazo.novel.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;

public class NovelMTicketsUseFragment_ViewBinding implements Unbinder {
  private NovelMTicketsUseFragment target;

  @UiThread
  public NovelMTicketsUseFragment_ViewBinding(NovelMTicketsUseFragment target, View source) {
    this.target = target;

    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", NovelProgressLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelMTicketsUseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment with no references to these views once unbound.
    target.canContentView = null;
    target.footer = null;
    target.loadingView = null;
  }
}
