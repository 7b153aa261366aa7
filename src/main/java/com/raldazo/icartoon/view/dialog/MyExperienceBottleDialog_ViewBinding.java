/*
 * Connects the purchase dialog's fields to views in its layout and sends clicks on five of those
 * views to the dialog's onClick. The two-argument constructor looks up every view under a source
 * view, casts it, and stores it in the target's field. For the close, minus, plus, buy and use
 * views, it also keeps the view here and attaches a debounced listener. unbind reverses this: it
 * clears the target reference, nulls every bound field and detaches the five listeners, and it may
 * only run once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyExperienceBottleDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields this object fills; unbind sets it to null, and a second unbind call
   * detects that and throws.
   */
  private MyExperienceBottleDialog target;

  /**
   * This and the next four fields hold the clickable views only so unbind can remove their
   * listeners after the target's own fields have been nulled.
   */
  private View viewIvClose;

  private View viewIvMinus;

  private View viewIvPlus;

  private View viewTvBuy;

  private View viewLlUseDyj;

  @UiThread
  public MyExperienceBottleDialog_ViewBinding(MyExperienceBottleDialog target) {
    // Searches from the dialog window's decor view, so the dialog's content view must already be
    // set or the required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyExperienceBottleDialog_ViewBinding(final MyExperienceBottleDialog target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the target field, kept in its
    // own field for unbind, and given a listener.
    View view;
    // Each findRequiredViewAsType throws if the id is absent under source or the view is not the
    // given class, so a layout change can fail the whole binding.
    target.llName = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivHelp = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.iv_help, "field 'ivHelp'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, com.raldazo.icartoon.R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, com.raldazo.icartoon.R.id.iv_close, "field 'iv_close'", ImageView.class);
    viewIvClose = view;
    // The debounced listener forwards to the dialog's single onClick(View), which has to tell the
    // close, minus, plus, buy and use views apart by the v it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.raldazo.icartoon.R.id.iv_minus, "field 'ivMinus' and method 'onClick'");
    target.ivMinus = Utils.castView(view, com.raldazo.icartoon.R.id.iv_minus, "field 'ivMinus'", ImageView.class);
    viewIvMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.raldazo.icartoon.R.id.iv_plus, "field 'ivPlus' and method 'onClick'");
    target.ivPlus = Utils.castView(view, com.raldazo.icartoon.R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    viewIvPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvPriceOld = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_price_old, "field 'tvPriceOld'", TextView.class);
    target.tvPriceSave = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_price_save, "field 'tvPriceSave'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, com.raldazo.icartoon.R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, com.raldazo.icartoon.R.id.tv_buy, "field 'tvBuy'", TextView.class);
    viewTvBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCoupon = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.ivForward = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.iv_forward, "field 'ivForward'", ImageView.class);
    target.sdvBgImg = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.sdv_bg_img, "field 'sdvBgImg'", SimpleDraweeView.class);
    target.llKindDYJ = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.ll_kind_dyj, "field 'llKindDYJ'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.recycler_view_empty, "field 'mRecyclerView'", RecyclerViewEmpty.class);
    view = Utils.findRequiredView(source, com.raldazo.icartoon.R.id.ll_use_dyj, "field 'llUseDYJ' and method 'onClick'");
    target.llUseDYJ = Utils.castView(view, com.raldazo.icartoon.R.id.ll_use_dyj, "field 'llUseDYJ'", LinearLayout.class);
    viewLlUseDyj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewLine is bound as a plain View with no cast, so the layout may use any view type for it.
    target.viewLine = Utils.findRequiredView(source, com.raldazo.icartoon.R.id.view_line, "field 'viewLine'");
    target.llContentAll = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.ll_content_all, "field 'llContentAll'", LinearLayout.class);
    target.llPriceBottom = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.ll_price_bottom, "field 'llPriceBottom'", LinearLayout.class);
    target.etCount = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.et_count, "field 'etCount'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, com.raldazo.icartoon.R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  /**
   * Must be called at most once, from the UI thread, after which the dialog's view fields are all
   * null and must not be used.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyExperienceBottleDialog target = this.target;
    // Reading and clearing this.target before anything else makes a repeated call fail at once
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llName = null;
    target.tvName = null;
    target.ivHelp = null;
    target.tvDesc = null;
    target.iv_close = null;
    target.ivMinus = null;
    target.ivPlus = null;
    target.tvUnitPrice = null;
    target.tvPriceOld = null;
    target.tvPriceSave = null;
    target.tvPrice = null;
    target.tvBuy = null;
    target.tvCoupon = null;
    target.ivForward = null;
    target.sdvBgImg = null;
    target.llKindDYJ = null;
    target.mRecyclerView = null;
    target.llUseDYJ = null;
    target.viewLine = null;
    target.llContentAll = null;
    target.llPriceBottom = null;
    target.etCount = null;
    target.tvCount = null;

    // Listeners are removed through the views saved at bind time, because target.iv_close and the
    // other target fields were already set to null above.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvMinus.setOnClickListener(null);
    viewIvMinus = null;
    viewIvPlus.setOnClickListener(null);
    viewIvPlus = null;
    viewTvBuy.setOnClickListener(null);
    viewTvBuy = null;
    viewLlUseDyj.setOnClickListener(null);
    viewLlUseDyj = null;
  }
}
