package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;

/**
 * Fills one ImageView field and routes eleven click targets to onViewClicked. The view fields are
 * kept only so unbind() can detach their listeners.
 */
public class DetailSupportDialog_ViewBinding implements Unbinder {
  private DetailSupportDialog target;

  private View view7f0c05e8;

  private View view7f0c05ed;

  private View view7f0c05ee;

  private View view7f0c05ef;

  private View view7f0c05eb;

  private View view7f0c05f1;

  private View view7f0c05ec;

  private View view7f0c05ea;

  private View view7f0c05f2;

  private View view7f0c0562;

  private View view7f0c083a;

  @UiThread
  public DetailSupportDialog_ViewBinding(DetailSupportDialog target) {
    // The dialog itself serves as the source view here. onCrate instead binds against the inflated
    // content view.
    this(target, target);
  }

  @UiThread
  public DetailSupportDialog_ViewBinding(final DetailSupportDialog target, View source) {
    this.target = target;

    // Set before the listeners are attached, so setDetailSupportHelper can use the icon once
    // binding finishes.
    target.mIvFansCollect = Utils.findRequiredViewAsType(source, R.id.iv_fans_collect, "field 'mIvFansCollect'", ImageView.class);
    View view;
    // All eleven listeners call the same method, which branches on the clicked id. Each field
    // stores the view for the id named on the line before it.
    view = Utils.findRequiredView(source, R.id.ll_item_award, "method 'onViewClicked'");
    view7f0c05e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_gift, "method 'onViewClicked'");
    view7f0c05ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_month, "method 'onViewClicked'");
    view7f0c05ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_recommend, "method 'onViewClicked'");
    view7f0c05ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_collect, "method 'onViewClicked'");
    view7f0c05eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_score, "method 'onViewClicked'");
    view7f0c05f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_comment, "method 'onViewClicked'");
    view7f0c05ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_clock, "method 'onViewClicked'");
    view7f0c05ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_share, "method 'onViewClicked'");
    view7f0c05f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'onViewClicked'");
    view7f0c0562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_content, "method 'onViewClicked'");
    view7f0c083a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailSupportDialog target = this.target;
    // target is cleared straight after this check, so a second unbind() throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, setDetailSupportHelper with a non-null helper throws, because the icon field is
    // null.
    target.mIvFansCollect = null;

    view7f0c05e8.setOnClickListener(null);
    view7f0c05e8 = null;
    view7f0c05ed.setOnClickListener(null);
    view7f0c05ed = null;
    view7f0c05ee.setOnClickListener(null);
    view7f0c05ee = null;
    view7f0c05ef.setOnClickListener(null);
    view7f0c05ef = null;
    view7f0c05eb.setOnClickListener(null);
    view7f0c05eb = null;
    view7f0c05f1.setOnClickListener(null);
    view7f0c05f1 = null;
    view7f0c05ec.setOnClickListener(null);
    view7f0c05ec = null;
    view7f0c05ea.setOnClickListener(null);
    view7f0c05ea = null;
    view7f0c05f2.setOnClickListener(null);
    view7f0c05f2 = null;
    view7f0c0562.setOnClickListener(null);
    view7f0c0562 = null;
    view7f0c083a.setOnClickListener(null);
    view7f0c083a = null;
  }
}
