/*
 * Copies the four views the reward record fragment uses from the inflated source view into its
 * fields, and clears those fields again on unbind.
 */
package com.raldazo.novel.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;

public class NovelCoinsRewardRecordFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks bindings that were already
   * cleared.
   */
  private NovelCoinsRewardRecordFragment target;

  @UiThread
  public NovelCoinsRewardRecordFragment_ViewBinding(NovelCoinsRewardRecordFragment target,
      View source) {
    this.target = target;

    // Each view is found by id and cast to its type; a missing one fails with a message that names
    // the field.
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", RecyclerViewEmpty.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LoadMoreView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", NovelProgressLoadingView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelCoinsRewardRecordFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's bound views are null, so code that runs later must not use them.
    target.canContentView = null;
    target.footer = null;
    target.loadingView = null;
    target.refresh = null;
  }
}
