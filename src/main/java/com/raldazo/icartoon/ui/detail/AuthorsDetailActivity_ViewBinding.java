/*
 * Attaches AuthorsDetailActivity's views to its fields and routes clicks on the "more related
 * comics" text and the focus row to the activity's onViewClicked. Views whose listeners are set
 * are also kept in private fields so that unbind can detach those listeners. Unbinding nulls every
 * bound field and may run only once.
 */
package com.raldazo.icartoon.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class AuthorsDetailActivity_ViewBinding implements Unbinder {
  private AuthorsDetailActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewTvRelativeComicMore;

  /**
   * ll_focus has no field in the activity; this reference exists only for removing its listener
   * later.
   */
  private View viewLlFocus;

  @UiThread
  public AuthorsDetailActivity_ViewBinding(AuthorsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorsDetailActivity_ViewBinding(final AuthorsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", MyToolBar.class);
    target.ivUserFlag = Utils.findRequiredViewAsType(source, R.id.iv_user_flag, "field 'ivUserFlag'", SimpleDraweeView.class);
    target.rvAvatars = Utils.findRequiredViewAsType(source, R.id.rv_avatars, "field 'rvAvatars'", RecyclerViewEmpty.class);
    target.tvAuthorDescType = Utils.findRequiredViewAsType(source, R.id.tv_author_desc_type, "field 'tvAuthorDescType'", TextView.class);
    target.tvAuthorDesc = Utils.findRequiredViewAsType(source, R.id.tv_author_desc, "field 'tvAuthorDesc'", TextView.class);
    // Looked up as a plain required view first, because it serves both as a field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_relative_comic_more, "field 'tvRelativeComicMore' and method 'onViewClicked'");
    // The optional lookup searches inside the view just found; View.findViewById matches the view
    // itself, so this resolves to the same view cast to TextView.
    target.tvRelativeComicMore = Utils.findOptionalViewAsType(view, R.id.tv_relative_comic_more, "field 'tvRelativeComicMore'", TextView.class);
    viewTvRelativeComicMore = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so rapid taps
    // reach onViewClicked once. Both click sources call the same method, which must tell them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.rvRelativeComic = Utils.findRequiredViewAsType(source, R.id.rv_relative_comic, "field 'rvRelativeComic'", RecyclerView.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'refreshHeader'", ProgressRefreshView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'scrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", CanRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingView'", ProgressLoadingView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.mDescLayout = Utils.findRequiredViewAsType(source, R.id.fr_desc, "field 'mDescLayout'", FrameLayout.class);
    // Bound as a plain View with no cast, so any view type in the layout is accepted.
    target.llRelatedArticles = Utils.findRequiredView(source, R.id.ll_articles, "field 'llRelatedArticles'");
    target.rvRelativeArticles = Utils.findRequiredViewAsType(source, R.id.rv_relative_articles, "field 'rvRelativeArticles'", RecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
    // This view is bound only for its click; only its listener is wired.
    view = Utils.findRequiredView(source, R.id.ll_focus, "method 'onViewClicked'");
    viewLlFocus = view;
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
    AuthorsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding the views once it has been unbound.
    target.toolBar = null;
    target.ivUserFlag = null;
    target.rvAvatars = null;
    target.tvAuthorDescType = null;
    target.tvAuthorDesc = null;
    target.tvRelativeComicMore = null;
    target.tvAuthorName = null;
    target.rvRelativeComic = null;
    target.refreshHeader = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.loadingView = null;
    target.ivMore = null;
    target.mDescLayout = null;
    target.llRelatedArticles = null;
    target.rvRelativeArticles = null;
    target.ivAdd = null;
    target.tvFocus = null;
    target.footer = null;

    // Removing the listeners drops the views' references to the activity through the click
    // callbacks.
    viewTvRelativeComicMore.setOnClickListener(null);
    viewTvRelativeComicMore = null;
    viewLlFocus.setOnClickListener(null);
    viewLlFocus = null;
  }
}
