/*
 * Binds the account login screen's views into LoginAccountActivity. Taps on ten views go to one
 * onClick method, and keyboard actions from the user name and password fields go to
 * onEditorAction. Each view that has a listener is also saved here so unbind can detach it, while
 * the remaining views are only assigned to the activity's fields. The two edit fields get a
 * TextView.OnEditorActionListener rather than a click listener, so unbind has to cast them back to
 * TextView to clear it.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class LoginAccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses it as its already-cleared
   * flag.
   */
  private LoginAccountActivity target;
  /**
   * The next twelve fields keep each view that got a listener, two for editor actions and ten for
   * clicks, so unbind can remove them after nulling the activity's fields.
   */
  private View viewEtPassword;
  private View viewEtUserName;
  private View viewBtnLogin;
  private View viewIvWeixin;
  private View viewIvSina;
  private View viewIvQq;
  private View viewSendVerificationCode;
  private View viewSetPasswordEye;
  private View viewTvForgetPwd;
  private View viewTvLoginProtocol;
  private View viewTvRegisterInduction;
  private View viewTvPhoneRegionHint;

  /**
   * Searches the window's decor view, which finds these ids only once the activity's content view
   * is set.
   */
  @UiThread
  public LoginAccountActivity_ViewBinding(LoginAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: an absent id or a view of another class throws IllegalStateException
   * with the quoted description, so the layout must contain all twenty ids bound into the
   * activity.
   */
  @UiThread
  public LoginAccountActivity_ViewBinding(final LoginAccountActivity target, View source) {
    this.target = target;

    View view;
    target.flVerificationCode = Utils.findRequiredViewAsType(source, R.id.fl_verification_code, "field 'flVerificationCode'", FrameLayout.class);
    // Both edit fields forward editor actions to the same onEditorAction, which must tell them
    // apart by its TextView argument.
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onEditorAction'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    viewEtPassword = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The boolean is handed straight back to the framework, where true marks the editor action
        // as consumed so its default handling is skipped.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_user_name, "field 'etUserName' and method 'onEditorAction'");
    target.etUserName = Utils.castView(view, R.id.et_user_name, "field 'etUserName'", EditText.class);
    viewEtUserName = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    // The login button and the nine other clickable views below all share onClick, so that method
    // has to branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    viewBtnLogin = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // processed, so double-tapping login or the code button yields one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.etUserNameHint = Utils.findRequiredViewAsType(source, R.id.et_user_name_hint, "field 'etUserNameHint'", TextView.class);
    target.flPassword = Utils.findRequiredViewAsType(source, R.id.fl_password, "field 'flPassword'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin' and method 'onClick'");
    target.ivWeixin = Utils.castView(view, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    viewIvWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sina, "field 'ivSina' and method 'onClick'");
    target.ivSina = Utils.castView(view, R.id.iv_sina, "field 'ivSina'", ImageView.class);
    viewIvSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClick'");
    target.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    viewIvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a RelativeLayout; if the layout element's class changes, this cast throws when the
    // screen is bound.
    target.llOtherLogin = Utils.findRequiredViewAsType(source, R.id.rl_other_login, "field 'llOtherLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.send_verification_code, "field 'sendVerificationCode' and method 'onClick'");
    target.sendVerificationCode = Utils.castView(view, R.id.send_verification_code, "field 'sendVerificationCode'", TextView.class);
    viewSendVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_password_eye, "field 'setPasswordEye' and method 'onClick'");
    target.setPasswordEye = Utils.castView(view, R.id.set_password_eye, "field 'setPasswordEye'", ImageView.class);
    viewSetPasswordEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolBar'", MyToolBar.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    viewTvForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_protocol, "field 'tvLoginProtocol' and method 'onClick'");
    target.tvLoginProtocol = Utils.castView(view, R.id.tv_login_protocol, "field 'tvLoginProtocol'", TextView.class);
    viewTvLoginProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register_induction, "field 'tvRegisterInduction' and method 'onClick'");
    target.tvRegisterInduction = Utils.castView(view, R.id.tv_register_induction, "field 'tvRegisterInduction'", TextView.class);
    viewTvRegisterInduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_region_hint, "field 'tvPhoneRegionHint' and method 'onClick'");
    target.tvPhoneRegionHint = Utils.castView(view, R.id.tv_phone_region_hint, "field 'tvPhoneRegionHint'", TextView.class);
    viewTvPhoneRegionHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View, so any widget class in the layout is accepted for this id.
    target.viePhoneRegionLine = Utils.findRequiredViewAsType(source, R.id.vie_phone_region_line, "field 'viePhoneRegionLine'", View.class);
  }

  /**
   * Runs once, and the guard throws on a second call. It nulls the activity's twenty fields, then
   * detaches the two editor listeners, casting back to TextView because they were set through that
   * type, and then the ten click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared right away so the binder counts as released from this point on.
    this.target = null;

    target.flVerificationCode = null;
    target.etPassword = null;
    target.etUserName = null;
    target.btnLogin = null;
    target.etVerificationCode = null;
    target.etUserNameHint = null;
    target.flPassword = null;
    target.ivWeixin = null;
    target.ivSina = null;
    target.ivQq = null;
    target.llOtherLogin = null;
    target.sendVerificationCode = null;
    target.setPasswordEye = null;
    target.toolBar = null;
    target.tvForgetPwd = null;
    target.tvLoginProtocol = null;
    target.tvRegister = null;
    target.tvRegisterInduction = null;
    target.tvPhoneRegionHint = null;
    target.viePhoneRegionLine = null;

    ((TextView) viewEtPassword).setOnEditorActionListener(null);
    viewEtPassword = null;
    ((TextView) viewEtUserName).setOnEditorActionListener(null);
    viewEtUserName = null;
    // Click listeners are removed before each reference is dropped, since every one captures the
    // activity and would otherwise keep it reachable from the view tree.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewIvWeixin.setOnClickListener(null);
    viewIvWeixin = null;
    viewIvSina.setOnClickListener(null);
    viewIvSina = null;
    viewIvQq.setOnClickListener(null);
    viewIvQq = null;
    viewSendVerificationCode.setOnClickListener(null);
    viewSendVerificationCode = null;
    viewSetPasswordEye.setOnClickListener(null);
    viewSetPasswordEye = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
    viewTvLoginProtocol.setOnClickListener(null);
    viewTvLoginProtocol = null;
    viewTvRegisterInduction.setOnClickListener(null);
    viewTvRegisterInduction = null;
    viewTvPhoneRegionHint.setOnClickListener(null);
    viewTvPhoneRegionHint = null;
  }
}
