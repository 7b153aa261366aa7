/*
 * Binds the four child views that NovelProgressRefreshView marks with @BindView. The constructor
 * finds each id under the source view and assigns it to the target's field, and unbind nulls those
 * fields and the target reference.
 */
package com.raldazo.novel.view.progress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

public class NovelProgressRefreshView_ViewBinding implements Unbinder {
  private NovelProgressRefreshView target;

  @UiThread
  public NovelProgressRefreshView_ViewBinding(NovelProgressRefreshView target) {
    // Uses the view itself as the root to search, which is how the refresh view binds its own
    // inflated children.
    this(target, target);
  }

  @UiThread
  public NovelProgressRefreshView_ViewBinding(NovelProgressRefreshView target, View source) {
    this.target = target;

    // The required lookup throws if the id is missing or the view has another type, so a changed
    // layout fails at construction time.
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.viewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelProgressRefreshView target = this.target;
    // Because target is nulled after the first unbind, a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefresh = null;
    target.ivRefresh = null;
    target.ivLoading = null;
    target.viewSpace = null;
  }
}
