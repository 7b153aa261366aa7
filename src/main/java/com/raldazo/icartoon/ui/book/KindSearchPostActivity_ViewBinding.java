/*
 * Binds the activity's view fields by id from a given root view and routes clicks on the clear
 * icon to onViewClick. The one-argument constructor uses the window's decor view as that root.
 * unbind nulls every bound field and detaches the click listener. Calling unbind a second time
 * throws IllegalStateException, because target is cleared on the first call.
 */
package com.raldazo.icartoon.ui.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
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
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class KindSearchPostActivity_ViewBinding implements Unbinder {
  private KindSearchPostActivity target;

  private View ivClearClickView;

  @UiThread
  public KindSearchPostActivity_ViewBinding(KindSearchPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KindSearchPostActivity_ViewBinding(final KindSearchPostActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    // Kept so unbind can still detach the listener after the activity's ivClear field is nulled.
    ivClearClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", ProgressLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KindSearchPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.et = null;
    target.ivClear = null;
    target.canContentView = null;
    target.footer = null;
    target.refresh = null;
    target.mLoadingView = null;

    // Removes the listener so the view no longer holds a reference back to the activity through
    // it.
    ivClearClickView.setOnClickListener(null);
    ivClearClickView = null;
  }
}
