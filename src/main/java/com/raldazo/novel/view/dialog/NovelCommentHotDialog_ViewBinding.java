/*
 * Binds the hot-comment dialog's views and its close click, and later releases them. The
 * one-argument constructor searches the dialog window's decor view. The two-argument constructor
 * looks up each view by id, assigns it into the dialog's fields, and gives the close icon a
 * debouncing listener that calls onViewClicked. unbind nulls those fields and detaches the
 * listener, and it may run only once.
 */
package com.raldazo.novel.view.dialog;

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
import com.raldazo.novel.view.progress.NovelProgressLoadingView;

public class NovelCommentHotDialog_ViewBinding implements Unbinder {
  private NovelCommentHotDialog target;

  private View ivCloseView;

  @UiThread
  public NovelCommentHotDialog_ViewBinding(NovelCommentHotDialog target) {
    // getWindow() must return a window here, because its decor view is the root that every lookup
    // below searches.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelCommentHotDialog_ViewBinding(final NovelCommentHotDialog target, View source) {
    this.target = target;

    View view;
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
    target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.footer, "field 'loadMoreView'", LoadMoreView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", NovelProgressLoadingView.class);
    // The close view is fetched as required because it carries the click handler; the typed field
    // is then read from that same view.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.findOptionalViewAsType(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // The view is kept so that unbind can remove its listener without looking it up again.
    ivCloseView = view;
    // DebouncingOnClickListener ignores repeat clicks until the current one has been handled, so a
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cover = Utils.findRequiredView(source, R.id.cover_view, "field 'cover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelCommentHotDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields are nulled makes a second unbind throw instead of silently
    // doing nothing.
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
