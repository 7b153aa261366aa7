/*
 * Binds WebActivity's views into its fields and routes clicks on five views (more, back, close,
 * up, down) to target.onClick through DebouncingOnClickListener. Each clicked view is kept in its
 * own field so unbind can remove its listener later. unbind nulls every bound field and then
 * clears the listeners. It may run only once, because the target is nulled first and a second call
 * throws IllegalStateException.
 */
package com.raldazo.icartoon.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.NewWebView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;
  /**
   * These click-view fields are kept only so unbind can detach the listeners set in the
   * constructor; they are non-null from binding until unbind.
   */
  private View viewIvMore;
  private View viewIvBack;
  private View viewIvClose;
  private View viewTvUp;
  private View viewTvDown;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Without an explicit root, views are looked up in the activity's decor view, so the content
    // view must be set before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when an id is missing or its view has
    // another type, so every id below must exist in the layout with that type.
    target.can_content_view = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'can_content_view'", NewWebView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", RotateRefreshView.class);
    // mIvClose is bound to id iv_back_or_close, which is a different view from iv_close; iv_close
    // only gets the click listener further down.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_back_or_close, "field 'mIvClose'", ImageView.class);
    target.video_fullView = Utils.findRequiredViewAsType(source, R.id.video_full_view, "field 'video_fullView'", FrameLayout.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", ViewGroup.class);
    target.llComicNext = Utils.findRequiredViewAsType(source, R.id.ll_comic_next, "field 'llComicNext'", LinearLayout.class);
    target.viewToolbar = Utils.findRequiredViewAsType(source, R.id.viewLeft, "field 'viewToolbar'", View.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", FrameLayout.class);
    // iv_more is looked up once, then both cast into the ivMore field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewIvMore = view;
    // The debouncing listener filters rapid repeated clicks before doClick passes the view on to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back, iv_close, tv_up and tv_down have no fields; only their clicks are bound. All five
    // listeners call the same target.onClick, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_up, "method 'onClick'");
    viewTvUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down, "method 'onClick'");
    viewTvDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail fast instead of running again.
    this.target = null;

    target.can_content_view = null;
    target.loading = null;
    target.mTvTitle = null;
    target.tvFrom = null;
    target.refresh = null;
    target.canRefreshHeader = null;
    target.mIvClose = null;
    target.video_fullView = null;
    target.view = null;
    target.llComicNext = null;
    target.viewToolbar = null;
    target.rlToolbar = null;
    target.ivMore = null;

    // Removing the listeners drops the anonymous objects that still refer to the activity through
    // target.
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvUp.setOnClickListener(null);
    viewTvUp = null;
    viewTvDown.setOnClickListener(null);
    viewTvDown = null;
  }
}
