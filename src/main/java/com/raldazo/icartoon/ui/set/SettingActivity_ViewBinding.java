/*
 * Wires SettingActivity's settings-screen layout to the activity. The constructor looks up each
 * required view by resource id and stores most of them in the activity's fields. Each tappable row
 * gets one debounced click listener, and every listener forwards to the activity's single
 * onViewClicked(View) handler, which tells rows apart by the view passed in. The views that
 * received listeners are also kept in this object's own fields so that unbind can detach them
 * later. Construction must happen on the UI thread after the activity's content view is set, and
 * unbind may run once; a second call throws.
 */
package com.raldazo.icartoon.ui.set;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.other.PureSwitchView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

/**
 * Holds the bound activity plus one reference per clickable view; unbind clears both sets.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its "already cleared" marker.
   */
  private SettingActivity target;

  /**
   * Each of these fields keeps the exact View that was given a listener, including rows that have
   * no matching activity field, so unbind can remove every listener without another lookup.
   */
  private View rlSaveLocationView;
  private View btnExitView;
  private View rlSystemFontView;
  private View rlAutoBuyView;
  private View rlShareView;
  private View rlLocalReadView;
  private View rlScoreView;
  private View rlVersionView;
  private View rlContractUsView;
  private View rlBindView;
  private View rlPwdView;
  private View rlGameCenterView;
  private View rlHideSwitchView;
  private View rlSetReadingView;
  private View rlCacheClearView;
  private View rlNetTestView;
  private View rlBrightnessView;
  private View rlPicSwitchView;
  private View rlDeviceSelectView;
  private View rlMsgView;
  private View rlManagingBlacklistsView;
  private View tvYinsiView;
  private View tvXieyiView;
  private View rlSupportView;

  /**
   * Binds against the whole window by using its decor view as the search root, so the activity
   * must already have called setContentView; otherwise the required lookups below fail.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any required id missing from the source hierarchy makes Butterknife throw
   * IllegalStateException naming the field or method in the description string, so the binding
   * either completes fully or fails in this constructor.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable view is found once, then cast for the activity
    // field, saved for unbind and given a listener.
    View view;
    // Lookup and cast in one call; it throws if the id is absent or the view is not a MyToolBar.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.psComicUpdate = Utils.findRequiredViewAsType(source, R.id.ps_comic_update, "field 'psComicUpdate'", PureSwitchView.class);
    target.psNight = Utils.findRequiredViewAsType(source, R.id.ps_night, "field 'psNight'", PureSwitchView.class);
    target.tvSaveLocation = Utils.findRequiredViewAsType(source, R.id.tv_save_location, "field 'tvSaveLocation'", TextView.class);
    // findRequiredView followed by castView keeps the uncast View for the listener and the typed
    // value for the field from a single lookup; castView throws if the view is not a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_save_location, "field 'rlSaveLocation' and method 'onViewClicked'");
    target.rlSaveLocation = Utils.castView(view, R.id.rl_save_location, "field 'rlSaveLocation'", RelativeLayout.class);
    rlSaveLocationView = view;
    // Butterknife's DebouncingOnClickListener drops a click that arrives before its re-enable runs
    // on the main thread, and that flag is shared by all such listeners, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAutoBuy = Utils.findRequiredViewAsType(source, R.id.tv_auto_buy, "field 'tvAutoBuy'", TextView.class);
    target.tvFont = Utils.findRequiredViewAsType(source, R.id.tv_font, "field 'tvFont'", TextView.class);
    target.tvCacheClear = Utils.findRequiredViewAsType(source, R.id.tv_cache_clear, "field 'tvCacheClear'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Same pattern as the rows, but the cast target is AppCompatButton.
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", AppCompatButton.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_system_font, "field 'rlSystemFont' and method 'onViewClicked'");
    target.rlSystemFont = Utils.castView(view, R.id.rl_system_font, "field 'rlSystemFont'", RelativeLayout.class);
    rlSystemFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRlAutoBuy is assigned the raw View with no castView, so only the lookup itself can fail for
    // this row.
    view = Utils.findRequiredView(source, R.id.rl_auto_buy, "field 'mRlAutoBuy' and method 'onViewClicked'");
    target.mRlAutoBuy = view;
    rlAutoBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPsAutoClock = Utils.findRequiredViewAsType(source, R.id.ps_auto_clock, "field 'mPsAutoClock'", PureSwitchView.class);
    target.tvPicSwitch = Utils.findRequiredViewAsType(source, R.id.tv_pic_switch, "field 'tvPicSwitch'", TextView.class);
    // The rl_set_notice row fills the rlShare field and the rlShareView listener slot, and unbind
    // clears it under those names.
    view = Utils.findRequiredView(source, R.id.rl_set_notice, "field 'rlShare' and method 'onViewClicked'");
    target.rlShare = Utils.castView(view, R.id.rl_set_notice, "field 'rlShare'", RelativeLayout.class);
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_local_read, "field 'rlLocalRead' and method 'onViewClicked'");
    target.rlLocalRead = Utils.castView(view, R.id.rl_local_read, "field 'rlLocalRead'", RelativeLayout.class);
    rlLocalReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_score, "field 'rlScore' and method 'onViewClicked'");
    target.rlScore = Utils.castView(view, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
    rlScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'onViewClicked'");
    target.rlVersion = Utils.castView(view, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    rlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_my_msg, "field 'tvMsgCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_contract_us, "field 'rlContractUs' and method 'onViewClicked'");
    target.rlContractUs = Utils.castView(view, R.id.rl_contract_us, "field 'rlContractUs'", RelativeLayout.class);
    rlContractUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewExit, viewBind, viewNotice and viewDot are plain required Views with no listener, so
    // this class keeps no copy of them; unbind only nulls the activity's references.
    target.viewExit = Utils.findRequiredView(source, R.id.view_exit, "field 'viewExit'");
    target.viewBind = Utils.findRequiredView(source, R.id.view_bind, "field 'viewBind'");
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    target.tvDeviceSelect = Utils.findRequiredViewAsType(source, R.id.tv_device_select, "field 'tvDeviceSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bind, "field 'rlBind' and method 'onViewClicked'");
    target.rlBind = Utils.castView(view, R.id.rl_bind, "field 'rlBind'", RelativeLayout.class);
    rlBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pwd, "field 'rlPwd' and method 'onViewClicked'");
    target.rlPwd = Utils.castView(view, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
    rlPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_game_center, "field 'rlGameCenter' and method 'onViewClicked'");
    target.rlGameCenter = Utils.castView(view, R.id.rl_game_center, "field 'rlGameCenter'", RelativeLayout.class);
    rlGameCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewNotice = Utils.findRequiredView(source, R.id.view_notice, "field 'viewNotice'");
    target.viewDot = Utils.findRequiredView(source, R.id.view_dot, "field 'viewDot'");
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivMail = Utils.findRequiredViewAsType(source, R.id.iv_mail, "field 'ivMail'", ImageView.class);
    target.ivMkxq = Utils.findRequiredViewAsType(source, R.id.iv_mkxq, "field 'ivMkxq'", ImageView.class);
    target.ivQQ = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQQ'", ImageView.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.ivWeibo = Utils.findRequiredViewAsType(source, R.id.iv_weibo, "field 'ivWeibo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_hide_switch, "field 'rlHideSwitch' and method 'onViewClicked'");
    target.rlHideSwitch = Utils.castView(view, R.id.rl_hide_switch, "field 'rlHideSwitch'", RelativeLayout.class);
    rlHideSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.psSetHide = Utils.findRequiredViewAsType(source, R.id.ps_set_hide, "field 'psSetHide'", PureSwitchView.class);
    // From here on the rows only need a click handler: the description names just the method, no
    // activity field is written, and the View is held solely in this class for unbind.
    view = Utils.findRequiredView(source, R.id.rl_set_reading, "method 'onViewClicked'");
    rlSetReadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cache_clear, "method 'onViewClicked'");
    rlCacheClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_net_test, "method 'onViewClicked'");
    rlNetTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_brightness, "method 'onViewClicked'");
    rlBrightnessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pic_switch, "method 'onViewClicked'");
    rlPicSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_select, "method 'onViewClicked'");
    rlDeviceSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_msg, "method 'onViewClicked'");
    rlMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_managing_blacklists, "method 'onViewClicked'");
    rlManagingBlacklistsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "method 'onViewClicked'");
    tvYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onViewClicked'");
    tvXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_support, "method 'onViewClicked'");
    rlSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // Resources come from the source view's context, which for the one-argument constructor is the
    // activity window's context.
    Context context = source.getContext();
    // readDefinition is a string array rather than a view, and unbind leaves it set.
    target.readDefinition = context.getResources().getStringArray(R.array.read_definition);
  }

  /**
   * Releases the binding in order: it marks the binding cleared first, then drops the activity's
   * view references, then detaches and forgets each click listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // The target is cleared before any other work, so a repeated call always stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields this binding wrote are cleared; nulling them lets the view hierarchy be
    // collected even if the activity object lives on.
    target.toolBar = null;
    target.psComicUpdate = null;
    target.psNight = null;
    target.tvSaveLocation = null;
    target.rlSaveLocation = null;
    target.tvAutoBuy = null;
    target.tvFont = null;
    target.tvCacheClear = null;
    target.tvVersion = null;
    target.btnExit = null;
    target.scrollview = null;
    target.rlSystemFont = null;
    target.mRlAutoBuy = null;
    target.mPsAutoClock = null;
    target.tvPicSwitch = null;
    target.rlShare = null;
    target.rlLocalRead = null;
    target.rlScore = null;
    target.rlVersion = null;
    target.tvMsgCount = null;
    target.rlContractUs = null;
    target.viewExit = null;
    target.viewBind = null;
    target.tvPwd = null;
    target.tvDeviceSelect = null;
    target.rlBind = null;
    target.rlPwd = null;
    target.rlGameCenter = null;
    target.viewNotice = null;
    target.viewDot = null;
    target.ivPhone = null;
    target.ivMail = null;
    target.ivMkxq = null;
    target.ivQQ = null;
    target.ivWx = null;
    target.ivWeibo = null;
    target.rlHideSwitch = null;
    target.psSetHide = null;

    // Setting each listener to null drops the listener's captured reference to the activity, and
    // then the stored view is released. These fields are non-null here because the constructor
    // either fills all of them or throws.
    rlSaveLocationView.setOnClickListener(null);
    rlSaveLocationView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    rlSystemFontView.setOnClickListener(null);
    rlSystemFontView = null;
    rlAutoBuyView.setOnClickListener(null);
    rlAutoBuyView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    rlLocalReadView.setOnClickListener(null);
    rlLocalReadView = null;
    rlScoreView.setOnClickListener(null);
    rlScoreView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
    rlContractUsView.setOnClickListener(null);
    rlContractUsView = null;
    rlBindView.setOnClickListener(null);
    rlBindView = null;
    rlPwdView.setOnClickListener(null);
    rlPwdView = null;
    rlGameCenterView.setOnClickListener(null);
    rlGameCenterView = null;
    rlHideSwitchView.setOnClickListener(null);
    rlHideSwitchView = null;
    rlSetReadingView.setOnClickListener(null);
    rlSetReadingView = null;
    rlCacheClearView.setOnClickListener(null);
    rlCacheClearView = null;
    rlNetTestView.setOnClickListener(null);
    rlNetTestView = null;
    rlBrightnessView.setOnClickListener(null);
    rlBrightnessView = null;
    rlPicSwitchView.setOnClickListener(null);
    rlPicSwitchView = null;
    rlDeviceSelectView.setOnClickListener(null);
    rlDeviceSelectView = null;
    rlMsgView.setOnClickListener(null);
    rlMsgView = null;
    rlManagingBlacklistsView.setOnClickListener(null);
    rlManagingBlacklistsView = null;
    tvYinsiView.setOnClickListener(null);
    tvYinsiView = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;
    rlSupportView.setOnClickListener(null);
    rlSupportView = null;
  }
}
