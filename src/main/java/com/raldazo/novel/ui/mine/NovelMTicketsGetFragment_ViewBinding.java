/*
 * Fills NovelMTicketsGetFragment's list, footer and loading-view fields by id from the given
 * source view, and clears them in unbind. A view that is missing or of the wrong type throws while
 * binding, and the message quotes the field name. unbind may run only once; a second call throws
 * IllegalStateException.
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

public class NovelMTicketsGetFragment_ViewBinding implements Unbinder {
  private NovelMTicketsGetFragment target;

  @UiThread
  public NovelMTicketsGetFragment_ViewBinding(NovelMTicketsGetFragment target, View source) {
    this.target = target;

    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", NovelProgressLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelMTicketsGetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from referring to these views after unbinding.
    target.canContentView = null;
    target.footer = null;
    target.loadingView = null;
  }
}
