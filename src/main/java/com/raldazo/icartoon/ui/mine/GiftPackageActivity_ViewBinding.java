/*
 * Binds the gift package screen's toolbar, refresh layout, list, loading view and price labels
 * into GiftPackageActivity, and sends clicks on the buy text to the activity's onClick. Only tvBuy
 * receives a listener, so it is the only view this binder keeps its own reference to for unbind.
 */
package com.raldazo.icartoon.ui.mine;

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
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class GiftPackageActivity_ViewBinding implements Unbinder {
  private GiftPackageActivity target;
  private View viewTvBuy;

  /**
   * Searches from the decor view, so the activity's content view must already be set.
   */
  @UiThread
  public GiftPackageActivity_ViewBinding(GiftPackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftPackageActivity_ViewBinding(final GiftPackageActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.mCanRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'mCanRefreshHeader'", ProgressRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerView'", RecyclerViewEmpty.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ProgressLoadingView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    // Found untyped first so the same view can be cast for the field, saved in viewTvBuy and given
    // a listener; a missing id or a wrong view class throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    viewTvBuy = view;
    // Debounced, so rapid repeated taps on buy reach onClick once until the first click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tvPriceOld'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llPriceBottom = Utils.findRequiredViewAsType(source, R.id.ll_price_bottom, "field 'llPriceBottom'", LinearLayout.class);
    target.tvPriceSave = Utils.findRequiredViewAsType(source, R.id.tv_price_save, "field 'tvPriceSave'", TextView.class);
  }

  /**
   * A second call throws because target was already cleared; the first call nulls every bound
   * field and then detaches the buy listener, which captures the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    GiftPackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.mCanRefreshHeader = null;
    target.mRecyclerView = null;
    target.mLoadingView = null;
    target.mRefresh = null;
    target.tvBuy = null;
    target.tvCount = null;
    target.tvPriceOld = null;
    target.tvPrice = null;
    target.llPriceBottom = null;
    target.tvPriceSave = null;

    viewTvBuy.setOnClickListener(null);
    viewTvBuy = null;
  }
}
