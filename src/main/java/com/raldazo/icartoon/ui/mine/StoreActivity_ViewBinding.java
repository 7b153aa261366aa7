/*
 * Binds StoreActivity's nine view fields to views found by id in a given root, which defaults to
 * the activity window's decor view, and nulls them on unbind. Besides typed views it binds viewBg
 * as a plain View and two separate RecyclerViewEmpty instances, one from can_content_view and one
 * from can_content_view_tab. No click listeners are attached, so unbind has only fields to clear.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.ViewPagerFixed;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class StoreActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value here marks the binding as already released.
   */
  private StoreActivity target;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView performs no type cast, so any view class under view_bg is accepted.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.ivShopBluePink = Utils.findRequiredViewAsType(source, R.id.iv_shop_bluepink, "field 'ivShopBluePink'", ImageView.class);
    target.ivShopTopLight = Utils.findRequiredViewAsType(source, R.id.iv_shop_top_light, "field 'ivShopTopLight'", ImageView.class);
    target.mRecyclerViewEmpty = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mRecyclerViewEmpty'", RecyclerViewEmpty.class);
    target.mRecyclerViewEmptyFloat = Utils.findRequiredViewAsType(source, R.id.can_content_view_tab, "field 'mRecyclerViewEmptyFloat'", RecyclerViewEmpty.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerFixed.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    // Throws if unbind already ran; otherwise the target reference is dropped before its fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.viewBg = null;
    target.toolBar = null;
    target.appBarLayout = null;
    target.ivShopBluePink = null;
    target.ivShopTopLight = null;
    target.mRecyclerViewEmpty = null;
    target.mRecyclerViewEmptyFloat = null;
    target.viewPager = null;
  }
}
