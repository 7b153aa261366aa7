/*
 * Connects ReadSettingDialog's @BindView fields and its @OnClick handler to views in a layout for
 * ButterKnife. The constructor looks up every view by id, and a missing id or wrong type throws.
 * It gives each of the seven tappable views a debouncing listener that calls onViewClicked, and
 * keeps those views so they can be released later. unbind clears all fields and listeners and may
 * run only once.
 */
package com.raldazo.icartoon.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.PureSwitchView;

/**
 * ButterKnife.bind(target, source) creates this class for the dialog by its name and uses the
 * two-argument constructor.
 */
public class ReadSettingDialog_ViewBinding implements Unbinder {
  private ReadSettingDialog target;

  /**
   * References to the clickable views kept only so unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View viewTrClickable;
  private View llPRightClickable;
  private View llPLeftClickable;
  private View llPListClickable;
  private View llLListClickable;
  private View tvHelpClickable;
  private View tvMoreSettingClickable;

  @UiThread
  public ReadSettingDialog_ViewBinding(ReadSettingDialog target) {
    // With no source given, views are searched from the dialog window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadSettingDialog_ViewBinding(final ReadSettingDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the source, so a
    // renamed layout id fails at bind time rather than with a later null.
    view = Utils.findRequiredView(source, R.id.view_tr, "field 'viewTr' and method 'onViewClicked'");
    target.viewTr = view;
    viewTrClickable = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked, which dismisses the
    // sheet, is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_p_right, "field 'llPRight' and method 'onViewClicked'");
    // The click listener goes on the raw view, and the field gets the same view cast to
    // FrameLayout; castView throws if the layout uses another type.
    target.llPRight = Utils.castView(view, R.id.ll_p_right, "field 'llPRight'", FrameLayout.class);
    llPRightClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_p_left, "field 'llPLeft' and method 'onViewClicked'");
    target.llPLeft = Utils.castView(view, R.id.ll_p_left, "field 'llPLeft'", FrameLayout.class);
    llPLeftClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_p_list, "field 'llPList' and method 'onViewClicked'");
    target.llPList = Utils.castView(view, R.id.ll_p_list, "field 'llPList'", FrameLayout.class);
    llPListClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_l_list, "field 'llLList' and method 'onViewClicked'");
    target.llLList = Utils.castView(view, R.id.ll_l_list, "field 'llLList'", FrameLayout.class);
    llLListClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These overlay and marker views are kept as plain View, so no cast is needed.
    target.no_select_left = Utils.findRequiredView(source, R.id.no_select_left, "field 'no_select_left'");
    target.iv_no_select_left = Utils.findRequiredView(source, R.id.iv_no_select_left, "field 'iv_no_select_left'");
    target.no_select_right = Utils.findRequiredView(source, R.id.no_select_right, "field 'no_select_right'");
    target.iv_no_select_right = Utils.findRequiredView(source, R.id.iv_no_select_right, "field 'iv_no_select_right'");
    target.iv_select_right = Utils.findRequiredView(source, R.id.iv_select_right, "field 'iv_select_right'");
    target.iv_select_left = Utils.findRequiredView(source, R.id.iv_select_left, "field 'iv_select_left'");
    target.iv_select_list = Utils.findRequiredView(source, R.id.iv_select_list, "field 'iv_select_list'");
    target.iv_select_l_list = Utils.findRequiredView(source, R.id.iv_select_l_list, "field 'iv_select_l_list'");
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onViewClicked'");
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    tvHelpClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_setting, "field 'tvMoreSetting' and method 'onViewClicked'");
    target.tvMoreSetting = Utils.castView(view, R.id.tv_more_setting, "field 'tvMoreSetting'", TextView.class);
    tvMoreSettingClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.tvPRight = Utils.findRequiredViewAsType(source, R.id.tv_p_right, "field 'tvPRight'", TextView.class);
    target.tvPLeft = Utils.findRequiredViewAsType(source, R.id.tv_p_left, "field 'tvPLeft'", TextView.class);
    target.tvPList = Utils.findRequiredViewAsType(source, R.id.tv_p_list, "field 'tvPList'", TextView.class);
    target.tvLList = Utils.findRequiredViewAsType(source, R.id.tv_l_list, "field 'tvLList'", TextView.class);
    target.rgPic = Utils.findRequiredViewAsType(source, R.id.rg_pic, "field 'rgPic'", RadioGroup.class);
    target.psPic = Utils.findRequiredViewAsType(source, R.id.ps_pic, "field 'psPic'", PureSwitchView.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
    target.llPicSwitch = Utils.findRequiredViewAsType(source, R.id.ll_pic_switch, "field 'llPicSwitch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadSettingDialog target = this.target;
    // A second unbind call fails here before anything is touched, because target was set to null
    // by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field order mirrors the constructor; every bound field of the dialog is nulled so the views
    // can be released.
    target.viewTr = null;
    target.llPRight = null;
    target.llPLeft = null;
    target.llPList = null;
    target.llLList = null;
    target.no_select_left = null;
    target.iv_no_select_left = null;
    target.no_select_right = null;
    target.iv_no_select_right = null;
    target.iv_select_right = null;
    target.iv_select_left = null;
    target.iv_select_list = null;
    target.iv_select_l_list = null;
    target.tvHelp = null;
    target.tvMoreSetting = null;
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

    // Removing the listeners stops later taps from reaching a dialog that is already unbound.
    viewTrClickable.setOnClickListener(null);
    viewTrClickable = null;
    llPRightClickable.setOnClickListener(null);
    llPRightClickable = null;
    llPLeftClickable.setOnClickListener(null);
    llPLeftClickable = null;
    llPListClickable.setOnClickListener(null);
    llPListClickable = null;
    llLListClickable.setOnClickListener(null);
    llLListClickable = null;
    tvHelpClickable.setOnClickListener(null);
    tvHelpClickable = null;
    tvMoreSettingClickable.setOnClickListener(null);
    tvMoreSettingClickable = null;
  }
}
