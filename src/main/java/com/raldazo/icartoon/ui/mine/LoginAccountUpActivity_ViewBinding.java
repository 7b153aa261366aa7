/*
 * Binds the second login screen's views into LoginAccountUpActivity. Taps on twelve views go to
 * onViewClicked, and keyboard actions from the account and password fields go to onEditorAction.
 * Twenty-four views are stored in the activity's fields. The agreement hint text is wired for
 * clicks but is not stored there, so this binder's own reference is the only handle to it. unbind
 * must run once; it clears the fields and detaches all fourteen listeners.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.raldazo.icartoon.R;

public class LoginAccountUpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which treats null as the sign of a second call and throws.
   */
  private LoginAccountUpActivity target;
  /**
   * Views that carry a listener are kept here, apart from the activity's fields, so unbind can
   * detach each listener after those fields are nulled.
   */
  private View viewIvClearUserAccount;
  private View viewEtUserPwd;
  private View viewEtUserAccount;
  private View viewIvClose;
  private View viewIvQq;
  private View viewIvSina;
  private View viewIvWeixin;
  private View viewSetPasswordEye;
  private View viewTvForgetPwd;
  private View viewTvLoginAgreement;
  private View viewTvLoginSwitch;
  private View viewTvPhoneRegionHint;
  private View viewBtnLogin;
  private View viewTvCbUserAgreementHint;

  /**
   * Searches from the decor view, which assumes the content view has already been set.
   */
  @UiThread
  public LoginAccountUpActivity_ViewBinding(LoginAccountUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a mismatched view class makes the matching lookup throw IllegalStateException
   * naming the quoted field, so the layout must provide every id used here.
   */
  @UiThread
  public LoginAccountUpActivity_ViewBinding(final LoginAccountUpActivity target, View source) {
    this.target = target;

    View view;
    target.ivLoginLog = Utils.findRequiredViewAsType(source, R.id.iv_login_log, "field 'ivLoginLog'", ImageView.class);
    // The agreement checkbox is bound without a listener, so checking it calls no handler from
    // this binder.
    target.cbUserAgreement = Utils.findRequiredViewAsType(source, R.id.cb_user_agreement, "field 'cbUserAgreement'", AppCompatCheckBox.class);
    target.iymIvBg = Utils.findRequiredViewAsType(source, R.id.iym_iv_bg, "field 'iymIvBg'", ImageView.class);
    // Clickable views are fetched untyped, cast for the activity field, remembered for unbind and
    // then given a listener, in that order.
    view = Utils.findRequiredView(source, R.id.iv_clear_user_account, "field 'ivClearUserAccount' and method 'onViewClicked'");
    target.ivClearUserAccount = Utils.castView(view, R.id.iv_clear_user_account, "field 'ivClearUserAccount'", ImageView.class);
    viewIvClearUserAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The password and account fields share onEditorAction, and its TextView argument tells which
    // one fired.
    view = Utils.findRequiredView(source, R.id.et_user_pwd, "field 'etUserPwd' and method 'onEditorAction'");
    target.etUserPwd = Utils.castView(view, R.id.et_user_pwd, "field 'etUserPwd'", EditText.class);
    viewEtUserPwd = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The handler's boolean goes straight back to the framework, where true means the editor
        // action was consumed.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_user_account, "field 'etUserAccount' and method 'onEditorAction'");
    target.etUserAccount = Utils.castView(view, R.id.et_user_account, "field 'etUserAccount'", EditText.class);
    viewEtUserAccount = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    // Close, the three social icons, the password eye and the remaining tappable texts share
    // onViewClicked with the clear-account icon, so that method must branch on the view's id.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onViewClicked'");
    target.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    viewIvQq = view;
    // Debouncing drops a click that comes before the previous one has been handled, so a fast
    // double tap on a social icon yields one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sina, "field 'ivSina' and method 'onViewClicked'");
    target.ivSina = Utils.castView(view, R.id.iv_sina, "field 'ivSina'", ImageView.class);
    viewIvSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin' and method 'onViewClicked'");
    target.ivWeixin = Utils.castView(view, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    viewIvWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_password_eye, "field 'setPasswordEye' and method 'onViewClicked'");
    target.setPasswordEye = Utils.castView(view, R.id.set_password_eye, "field 'setPasswordEye'", ImageView.class);
    viewSetPasswordEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    viewTvForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_agreement, "field 'tvLoginAgreement' and method 'onViewClicked'");
    target.tvLoginAgreement = Utils.castView(view, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
    viewTvLoginAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_switch, "field 'tvLoginSwitch' and method 'onViewClicked'");
    target.tvLoginSwitch = Utils.castView(view, R.id.tv_login_switch, "field 'tvLoginSwitch'", TextView.class);
    viewTvLoginSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhoneLoginHint = Utils.findRequiredViewAsType(source, R.id.tv_phone_login_hint, "field 'tvPhoneLoginHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_region_hint, "field 'tvPhoneRegionHint' and method 'onViewClicked'");
    target.tvPhoneRegionHint = Utils.castView(view, R.id.tv_phone_region_hint, "field 'tvPhoneRegionHint'", TextView.class);
    viewTvPhoneRegionHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    // The login button also goes to onViewClicked, so the login action is decided inside that same
    // branch on view id.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Layout containers and the divider are bound without listeners; llUserPwdLine is typed as a
    // plain View, so any widget class is accepted for that id.
    target.llOtherLogin = Utils.findRequiredViewAsType(source, R.id.ll_other_login, "field 'llOtherLogin'", RelativeLayout.class);
    target.llUserAgreement = Utils.findRequiredViewAsType(source, R.id.ll_user_agreement, "field 'llUserAgreement'", LinearLayout.class);
    target.llUserPwd = Utils.findRequiredViewAsType(source, R.id.ll_user_pwd, "field 'llUserPwd'", LinearLayout.class);
    target.llUserPwdLine = Utils.findRequiredViewAsType(source, R.id.ll_user_pwd_line, "field 'llUserPwdLine'", View.class);
    target.flToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'flToolbar'", FrameLayout.class);
    // Only the method is named in the description because this view has no field in the activity;
    // viewTvCbUserAgreementHint is the one reference to it.
    view = Utils.findRequiredView(source, R.id.tv_cb_user_agreement_hint, "method 'onViewClicked'");
    viewTvCbUserAgreementHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws because target is already null; otherwise the activity's twenty-four
   * fields are nulled first and then every listener is detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginAccountUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the binder is marked as spent from here on.
    this.target = null;

    target.ivLoginLog = null;
    target.cbUserAgreement = null;
    target.iymIvBg = null;
    target.ivClearUserAccount = null;
    target.etUserPwd = null;
    target.etUserAccount = null;
    target.ivClose = null;
    target.ivQq = null;
    target.ivSina = null;
    target.ivWeixin = null;
    target.setPasswordEye = null;
    target.tvForgetPwd = null;
    target.tvLoginAgreement = null;
    target.tvLoginSwitch = null;
    target.tvPhoneLoginHint = null;
    target.tvPhoneRegionHint = null;
    target.tvTitle = null;
    target.tvUserAgreement = null;
    target.btnLogin = null;
    target.llOtherLogin = null;
    target.llUserAgreement = null;
    target.llUserPwd = null;
    target.llUserPwdLine = null;
    target.flToolbar = null;

    // Each listener captures the activity, so it is removed before its view reference is dropped;
    // the two edit fields are cast back to TextView to clear their editor listeners.
    viewIvClearUserAccount.setOnClickListener(null);
    viewIvClearUserAccount = null;
    ((TextView) viewEtUserPwd).setOnEditorActionListener(null);
    viewEtUserPwd = null;
    ((TextView) viewEtUserAccount).setOnEditorActionListener(null);
    viewEtUserAccount = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvQq.setOnClickListener(null);
    viewIvQq = null;
    viewIvSina.setOnClickListener(null);
    viewIvSina = null;
    viewIvWeixin.setOnClickListener(null);
    viewIvWeixin = null;
    viewSetPasswordEye.setOnClickListener(null);
    viewSetPasswordEye = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
    viewTvLoginAgreement.setOnClickListener(null);
    viewTvLoginAgreement = null;
    viewTvLoginSwitch.setOnClickListener(null);
    viewTvLoginSwitch = null;
    viewTvPhoneRegionHint.setOnClickListener(null);
    viewTvPhoneRegionHint = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    // The agreement hint was never stored in the activity, so this is the only place its listener
    // is detached.
    viewTvCbUserAgreementHint.setOnClickListener(null);
    viewTvCbUserAgreementHint = null;
  }
}
