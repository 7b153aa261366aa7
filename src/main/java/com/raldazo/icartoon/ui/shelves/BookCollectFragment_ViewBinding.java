/*
 * Finds the four views of BookCollectFragment's layout inside a given root view and stores them in
 * the fragment's fields, and unbind() sets those fields back to null.
 */
package com.raldazo.icartoon.ui.shelves;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

public class BookCollectFragment_ViewBinding implements Unbinder {
  private BookCollectFragment target;

  @UiThread
  public BookCollectFragment_ViewBinding(final BookCollectFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the root or the
    // view is not of the given type.
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooter'", LoadMoreView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCollectFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds views of a layout it has let go.
    target.canRefreshHeader = null;
    target.mFooter = null;
    target.mRefresh = null;
    target.mRecyclerViewEmpty = null;
  }
}
