/*
 * Binds CommentHotDialog's annotated view fields by id and routes the close icon's click to
 * onViewClicked; unbind reverses this. The single-argument constructor searches the dialog
 * window's decor view, so the content view must already be set, as init does before binding. Each
 * required lookup throws if the id is missing or the view has the wrong type.
 */
package com.raldazo.icartoon.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;

public class CommentHotDialog_ViewBinding implements Unbinder {
  private CommentHotDialog target;

  private View ivCloseView;

  @UiThread
  public CommentHotDialog_ViewBinding(CommentHotDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentHotDialog_ViewBinding(final CommentHotDialog target, View source) {
    this.target = target;

    View view;
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
    target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'loadMoreView'", LoadMoreView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    // The close view is kept in ivCloseView so that unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener suppresses rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.cover = Utils.findRequiredView(source, R.id.cover_view, "field 'cover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentHotDialog target = this.target;
    // Unbinding a second time throws. Nulling the fields releases the dialog's references to the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canContentView = null;
    target.loadMoreView = null;
    target.refresh = null;
    target.loadingView = null;
    target.ivClose = null;
    target.cover = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
