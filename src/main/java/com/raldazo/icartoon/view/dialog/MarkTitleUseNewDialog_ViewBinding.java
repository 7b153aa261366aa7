/*
 * Binds MarkTitleUseNewDialog's ten view fields to its view tree and wires three of them (close,
 * buy and root) to the dialog's shared onClick through debouncing listeners. The constructor
 * requires every id to exist. unbind nulls all fields, detaches the three listeners and throws if
 * called twice.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;

public class MarkTitleUseNewDialog_ViewBinding implements Unbinder {
  private MarkTitleUseNewDialog target;

  private View ivCloseView;

  private View tvBuyView;

  private View llRootView;

  @UiThread
  public MarkTitleUseNewDialog_ViewBinding(MarkTitleUseNewDialog target) {
    // With no source given, the window's decor view is searched, since it contains the dialog's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarkTitleUseNewDialog_ViewBinding(final MarkTitleUseNewDialog target, View source) {
    this.target = target;

    View view;
    target.sdvBgImg = Utils.findRequiredViewAsType(source, R.id.sdv_bg_img, "field 'sdvBgImg'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // Clickable views are first found as plain views and kept for unbind; searching that view for
    // its own id returns the view itself, so the field holds the same object that gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.findOptionalViewAsType(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Each listener passes the tapped view, so onClick tells the three apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tvUse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.findOptionalViewAsType(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llContentAll = Utils.findRequiredViewAsType(source, R.id.ll_content_all, "field 'llContentAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'onClick'");
    target.llRoot = Utils.findOptionalViewAsType(view, R.id.ll_root, "field 'llRoot'", RelativeLayout.class);
    llRootView = view;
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
    MarkTitleUseNewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as released, so a repeated unbind fails at the check
    // above.
    this.target = null;

    target.sdvBgImg = null;
    target.tvName = null;
    target.ivHelp = null;
    target.llName = null;
    target.tvDesc = null;
    target.ivClose = null;
    target.tvUse = null;
    target.tvBuy = null;
    target.llContentAll = null;
    target.llRoot = null;

    // The kept view references let unbind remove the listeners even though the dialog's fields are
    // already null.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    llRootView.setOnClickListener(null);
    llRootView = null;
  }
}
