/*
 * Connects a GameNewsContentActivity to its layout. Each required view is found by id and stored
 * in the activity's field, and taps on tv_game_look call onViewClicked. unbind clears those fields
 * and the single listener, after which this binding cannot be used again. A missing id, or a view
 * of the wrong type, makes the constructor throw with the field named in the message.
 */
package com.raldazo.icartoon.ui.gamecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class GameNewsContentActivity_ViewBinding implements Unbinder {
  private GameNewsContentActivity target;
  private View viewTvGameLook;

  @UiThread
  public GameNewsContentActivity_ViewBinding(GameNewsContentActivity target) {
    // Views are looked up in the whole decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameNewsContentActivity_ViewBinding(final GameNewsContentActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolBar.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.mTvGameContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_game_content_title, "field 'mTvGameContentTitle'", TextView.class);
    target.mTvGameContentTime = Utils.findRequiredViewAsType(source, R.id.tv_game_content_time, "field 'mTvGameContentTime'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_girl_content, "field 'mWebView'", WebView.class);
    // This view serves both as a field and as a click source, so it is found once and then cast;
    // castView throws when it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_game_look, "field 'mTvGameLook' and method 'onViewClicked'");
    target.mTvGameLook = Utils.castView(view, R.id.tv_game_look, "field 'mTvGameLook'", TextView.class);
    // A separate reference is kept so that unbind can still remove the listener after the
    // activity's field is nulled.
    viewTvGameLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no view argument, so it cannot tell callers apart and only this view
        // routes to it.
        target.onViewClicked();
      }
    });
    // The field is filled from R.id.view_game_line and typed as a plain View, so any view under
    // that id is accepted.
    target.mViewGameLook = Utils.findRequiredViewAsType(source, R.id.view_game_line, "field 'mViewGameLook'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameNewsContentActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mLoadingView = null;
    target.mCanRefreshHeader = null;
    target.mFooter = null;
    target.mRefresh = null;
    target.mTvGameContentTitle = null;
    target.mTvGameContentTime = null;
    target.mWebView = null;
    target.mTvGameLook = null;
    target.mViewGameLook = null;

    // The anonymous listener captures the activity, so removing it stops the view from keeping the
    // activity reachable.
    viewTvGameLook.setOnClickListener(null);
    viewTvGameLook = null;
  }
}
