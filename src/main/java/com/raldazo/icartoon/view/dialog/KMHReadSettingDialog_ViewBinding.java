/*
 * Connects KMHReadSettingDialog's annotated fields and its click handler to the views of its
 * layout, and later disconnects them. The constructor looks up each id in a source view, stores
 * the views on the dialog, and gives the clickable ones a debouncing listener that forwards to
 * onViewClicked. It keeps its own references to those clickable views so unbind can remove their
 * listeners. unbind clears the dialog's fields and those listeners, and it may be called only
 * once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.PureSwitchView;

public class KMHReadSettingDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; unbind sets this to null, which marks the binding as cleared.
   */
  private KMHReadSettingDialog target;

  /**
   * Clickable views are held here so unbind can detach their click listeners; tvMoreSettingView
   * has no matching field on the dialog.
   */
  private View viewTrView;

  private View llPRightView;

  private View llPLeftView;

  private View llPListView;

  private View llLListView;

  private View tvMoreSettingView;

  /**
   * Uses the dialog window's decor view as the lookup root, so the content must already be set on
   * the window.
   */
  @UiThread
  public KMHReadSettingDialog_ViewBinding(KMHReadSettingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KMHReadSettingDialog_ViewBinding(final KMHReadSettingDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.view_tr, "field 'viewTr' and method 'onViewClicked'");
    target.viewTr = view;
    viewTrView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous tap has been processed
    // on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_p_right, "field 'llPRight' and method 'onViewClicked'");
    // castView checks the view's type and throws, naming the field, if the view is not a
    // FrameLayout.
    target.llPRight = Utils.castView(view, R.id.ll_p_right, "field 'llPRight'", FrameLayout.class);
    llPRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_p_left, "field 'llPLeft' and method 'onViewClicked'");
    target.llPLeft = Utils.castView(view, R.id.ll_p_left, "field 'llPLeft'", FrameLayout.class);
    llPLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_p_list, "field 'llPList' and method 'onViewClicked'");
    target.llPList = Utils.castView(view, R.id.ll_p_list, "field 'llPList'", FrameLayout.class);
    llPListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_l_list, "field 'llLList' and method 'onViewClicked'");
    target.llLList = Utils.castView(view, R.id.ll_l_list, "field 'llLList'", FrameLayout.class);
    llLListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are bound only as fields and get no click listener.
    target.iv_no_select_left = Utils.findRequiredView(source, R.id.iv_no_select_left, "field 'iv_no_select_left'");
    target.iv_no_select_right = Utils.findRequiredView(source, R.id.iv_no_select_right, "field 'iv_no_select_right'");
    target.tvPRight = Utils.findRequiredViewAsType(source, R.id.tv_p_right, "field 'tvPRight'", ImageView.class);
    target.tvPLeft = Utils.findRequiredViewAsType(source, R.id.tv_p_left, "field 'tvPLeft'", ImageView.class);
    target.tvPList = Utils.findRequiredViewAsType(source, R.id.tv_p_list, "field 'tvPList'", ImageView.class);
    target.tvLList = Utils.findRequiredViewAsType(source, R.id.tv_l_list, "field 'tvLList'", ImageView.class);
    target.rgPic = Utils.findRequiredViewAsType(source, R.id.rg_pic, "field 'rgPic'", RadioGroup.class);
    target.psPic = Utils.findRequiredViewAsType(source, R.id.ps_pic, "field 'psPic'", PureSwitchView.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
    target.llPicSwitch = Utils.findRequiredViewAsType(source, R.id.ll_pic_switch, "field 'llPicSwitch'", LinearLayout.class);
    // Bound only for clicks; no field on the dialog receives this view.
    view = Utils.findRequiredView(source, R.id.tv_more_setting, "method 'onViewClicked'");
    tvMoreSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Calling this a second time throws IllegalStateException. The fields are nulled first, then the
   * listeners on the held clickable views are removed so they no longer point at the dialog.
   */
  @Override
  @CallSuper
  public void unbind() {
    KMHReadSettingDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewTr = null;
    target.llPRight = null;
    target.llPLeft = null;
    target.llPList = null;
    target.llLList = null;
    target.iv_no_select_left = null;
    target.iv_no_select_right = null;
    target.tvPRight = null;
    target.tvPLeft = null;
    target.tvPList = null;
    target.tvLList = null;
    target.rgPic = null;
    target.psPic = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.llPicSwitch = null;

    viewTrView.setOnClickListener(null);
    viewTrView = null;
    llPRightView.setOnClickListener(null);
    llPRightView = null;
    llPLeftView.setOnClickListener(null);
    llPLeftView = null;
    llPListView.setOnClickListener(null);
    llPListView = null;
    llLListView.setOnClickListener(null);
    llLListView = null;
    tvMoreSettingView.setOnClickListener(null);
    tvMoreSettingView = null;
  }
}
