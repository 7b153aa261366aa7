/*
 * Binds the download screen's views into NovelDownloadActivity's fields and sends taps on two of
 * them, stat_type_rl and tv_yes, to the activity's OnClickView. The constructor does every lookup
 * and listener hookup in one pass. unbind then nulls the fields and detaches both listeners, and
 * it can run only once per binding. Both listeners call the same method with the tapped view, so
 * that view is the only argument that tells the handler which control was pressed.
 */
package com.raldazo.novel.ui.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

public class NovelDownloadActivity_ViewBinding implements Unbinder {
  private NovelDownloadActivity target;
  /**
   * Holds the raw clickable views so unbind can still detach their listeners after the matching
   * target fields have been nulled.
   */
  private View viewStatTypeRl;
  private View viewTvYes;

  @UiThread
  public NovelDownloadActivity_ViewBinding(NovelDownloadActivity target) {
    // Binding from the decor view needs setContentView to have run first; otherwise the required
    // lookups throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovelDownloadActivity_ViewBinding(final NovelDownloadActivity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'recycler'", RecyclerViewEmpty.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", NovelProgressRefreshView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", NovelProgressLoadingView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", NovelMyToolBar.class);
    target.statTypeTv = Utils.findRequiredViewAsType(source, R.id.stat_type_tv, "field 'statTypeTv'", TextView.class);
    // The clickable view is fetched as a plain View first so the listener can go on that instance,
    // then it is cast for the typed field. The description names both the field and the method, so
    // a missing-view error points at both uses.
    view = Utils.findRequiredView(source, R.id.stat_type_rl, "field 'statTypeRl' and method 'OnClickView'");
    target.statTypeRl = Utils.castView(view, R.id.stat_type_rl, "field 'statTypeRl'", LinearLayout.class);
    viewStatTypeRl = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run the
    // re-enable post left by the last accepted click, so a quick double tap reaches OnClickView
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.tvNeedCoin = Utils.findRequiredViewAsType(source, R.id.tv_needCoin, "field 'tvNeedCoin'", TextView.class);
    target.tvOwnCoin = Utils.findRequiredViewAsType(source, R.id.tv_ownCoin, "field 'tvOwnCoin'", TextView.class);
    target.tvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_yes, "field 'tvYes' and method 'OnClickView'");
    target.tvYes = Utils.castView(view, R.id.tv_yes, "field 'tvYes'", TextView.class);
    viewTvYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // View.class accepts any view type, so these two ids only need to exist in the layout.
    target.vDownloadBg = Utils.findRequiredViewAsType(source, R.id.v_download_bg, "field 'vDownloadBg'", View.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelDownloadActivity target = this.target;
    // The null target is the marker of an already unbound binding, which turns a repeated unbind
    // into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.canRefreshHeader = null;
    target.refresh = null;
    target.loadingView = null;
    target.footer = null;
    target.toolBar = null;
    target.statTypeTv = null;
    target.statTypeRl = null;
    target.tvNeedCoin = null;
    target.tvOwnCoin = null;
    target.tvSelected = null;
    target.tvYes = null;
    target.vDownloadBg = null;
    target.rlBg = null;

    // No null check is needed: the constructor either found both clickable views or threw before
    // this object existed.
    viewStatTypeRl.setOnClickListener(null);
    viewStatTypeRl = null;
    viewTvYes.setOnClickListener(null);
    viewTvYes = null;
  }
}
