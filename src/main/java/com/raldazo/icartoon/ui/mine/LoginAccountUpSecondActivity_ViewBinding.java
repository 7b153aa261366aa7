/*
 * Binds the login verification screen's views into fields of LoginAccountUpSecondActivity and
 * sends clicks on the login button and the back arrow to its onViewClicked. The constructor looks
 * up every view once under a root view and stores it in the activity. Both clickable views are
 * also kept in this object, so unbind can detach their listeners. unbind may run only once, and
 * afterwards all the activity's bound view fields are null.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class LoginAccountUpSecondActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LoginAccountUpSecondActivity target;
  /**
   * Held only so unbind can remove the listener; the activity has no field for the back arrow.
   */
  private View viewIvBack;
  private View viewBtnLogin;

  @UiThread
  public LoginAccountUpSecondActivity_ViewBinding(LoginAccountUpSecondActivity target) {
    // The window's decor view is the root, so lookups cover the whole activity layout, including
    // the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAccountUpSecondActivity_ViewBinding(final LoginAccountUpSecondActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing from the layout or the view is
    // not of the given class; the quoted text only names the field in that message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.tvVerificationCode1 = Utils.findRequiredViewAsType(source, R.id.tv_verification_code_1, "field 'tvVerificationCode1'", TextView.class);
    target.tvVerificationCode2 = Utils.findRequiredViewAsType(source, R.id.tv_verification_code_2, "field 'tvVerificationCode2'", TextView.class);
    target.tvVerificationCode3 = Utils.findRequiredViewAsType(source, R.id.tv_verification_code_3, "field 'tvVerificationCode3'", TextView.class);
    target.tvVerificationCode4 = Utils.findRequiredViewAsType(source, R.id.tv_verification_code_4, "field 'tvVerificationCode4'", TextView.class);
    target.tvVerificationCode5 = Utils.findRequiredViewAsType(source, R.id.tv_verification_code_5, "field 'tvVerificationCode5'", TextView.class);
    target.tvVerificationCode6 = Utils.findRequiredViewAsType(source, R.id.tv_verification_code_6, "field 'tvVerificationCode6'", TextView.class);
    target.tvSendCodeHint = Utils.findRequiredViewAsType(source, R.id.tv_send_code_hint, "field 'tvSendCodeHint'", TextView.class);
    // The view is fetched once and then used for both the field and the listener, so both refer to
    // the same instance.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    viewBtnLogin = view;
    // Debouncing drops taps that follow too quickly after an earlier one, which guards against the
    // login action being started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhoneLoginHint = Utils.findRequiredViewAsType(source, R.id.tv_phone_login_hint, "field 'tvPhoneLoginHint'", TextView.class);
    // Both clicks reach the same method, so onViewClicked must tell the login button and the back
    // arrow apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAccountUpSecondActivity target = this.target;
    // A second call fails here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.etVerificationCode = null;
    target.tvVerificationCode1 = null;
    target.tvVerificationCode2 = null;
    target.tvVerificationCode3 = null;
    target.tvVerificationCode4 = null;
    target.tvVerificationCode5 = null;
    target.tvVerificationCode6 = null;
    target.tvSendCodeHint = null;
    target.btnLogin = null;
    target.tvPhoneLoginHint = null;

    // Each anonymous listener holds the activity, so removing them keeps the views from holding
    // the activity after unbind.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
