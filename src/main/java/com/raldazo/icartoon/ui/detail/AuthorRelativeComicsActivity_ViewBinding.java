/*
 * Binds the toolbar, grid and loading view of AuthorRelativeComicsActivity by id and clears those
 * fields again in unbind. The one-argument constructor looks views up under the window's decor
 * view, so the layout must already be set; initView calls setContentView before ButterKnife.bind.
 */
package com.raldazo.icartoon.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class AuthorRelativeComicsActivity_ViewBinding implements Unbinder {
  private AuthorRelativeComicsActivity target;

  @UiThread
  public AuthorRelativeComicsActivity_ViewBinding(AuthorRelativeComicsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorRelativeComicsActivity_ViewBinding(AuthorRelativeComicsActivity target,
      View source) {
    this.target = target;

    // A missing view, or one of another type, makes ButterKnife throw at bind time instead of
    // leaving the field null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerViewEmpty.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorRelativeComicsActivity target = this.target;
    // target is nulled just below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvContent = null;
    target.loadingView = null;
  }
}
