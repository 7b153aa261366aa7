/*
 * Binds StoreCardActivity's view fields by id and routes clicks from the back button, tv_ok and
 * tv_discount to the activity's single onClick method. Each clickable view is first found as a
 * required View, then cast through findOptionalViewAsType on that same view, kept in a private
 * field and given a debouncing listener. unbind nulls every bound field on the activity and then
 * uses the kept references to remove the three listeners. A second unbind throws at its first
 * check.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

public class StoreCardActivity_ViewBinding implements Unbinder {
  /**
   * Released on unbind; the null check there relies on it.
   */
  private StoreCardActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity's ivBack field is nulled
   * separately.
   */
  private View viewIvBack;

  private View viewTvOk;

  private View viewTvDiscount;

  @UiThread
  public StoreCardActivity_ViewBinding(StoreCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreCardActivity_ViewBinding(final StoreCardActivity target, View source) {
    this.target = target;

    View view;
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", ProgressRefreshView.class);
    target.ultraViewPager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewPager'", UltraViewPager.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.recyclerViewCard = Utils.findRequiredViewAsType(source, R.id.recycler_view_card, "field 'recyclerViewCard'", RecyclerView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", NestedScrollView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", CanRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressLoadingView.class);
    // The view is looked up once as required; findOptionalViewAsType on that found view then only
    // performs the ImageView cast, so the field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.findOptionalViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener filters rapid repeat clicks and passes the clicked view to
    // onClick, where the activity must tell the three click sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.recyclerViewOpen = Utils.findRequiredViewAsType(source, R.id.recycler_view_open, "field 'recyclerViewOpen'", RecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceDesc = Utils.findRequiredViewAsType(source, R.id.tv_price_desc, "field 'tvPriceDesc'", TextView.class);
    // Same pattern for tv_ok; the local view variable is reused, so each private field is assigned
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.findOptionalViewAsType(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvSelectCard = Utils.findRequiredViewAsType(source, R.id.tv_select_card, "field 'tvSelectCard'", TextView.class);
    // Same pattern for tv_discount, the third view sharing onClick.
    view = Utils.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount' and method 'onClick'");
    target.tvDiscount = Utils.findOptionalViewAsType(view, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    viewTvDiscount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvPriceDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_price_desc2, "field 'tvPriceDesc2'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreCardActivity target = this.target;
    // A second call throws here before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canRefreshHeader = null;
    target.ultraViewPager = null;
    target.rlBg = null;
    target.tvDesc = null;
    target.tvCardType = null;
    target.recyclerViewCard = null;
    target.tvOpen = null;
    target.tvDate = null;
    target.canContentView = null;
    target.refresh = null;
    target.loadingView = null;
    target.ivBack = null;
    target.rlToolbar = null;
    target.recyclerViewOpen = null;
    target.tvPrice = null;
    target.tvPriceDesc = null;
    target.tvOk = null;
    target.llBottom = null;
    target.tvSelectCard = null;
    target.tvDiscount = null;
    target.tvPriceDesc2 = null;
    target.tvTips = null;
    target.ivArrow = null;

    // Listeners are removed through the kept views, not through the activity's fields, which are
    // already null at this point.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewTvDiscount.setOnClickListener(null);
    viewTvDiscount = null;
  }
}
