/*
 * Binds the account, verification-code and current phone/email views of PwdResetFirstActivity.
 * Clicks from four views go to its onClick, and keyboard actions from the code field go to its
 * onEditorAction. Each view with a listener is also kept here, so unbind can detach the listener.
 * unbind nulls all fifteen activity fields and may run only once.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class PwdResetFirstActivity_ViewBinding implements Unbinder {
  private PwdResetFirstActivity target;
  private View viewTvPhoneRegionHint;
  /**
   * Stored as a plain View, so both the binding and unbind cast it back to TextView to reach the
   * editor-action setter.
   */
  private View viewEtVerificationCode;
  private View viewSendVerificationCode;
  private View viewCompleteBtn;
  private View viewTvCurrentPhoneRegionHint;

  @UiThread
  public PwdResetFirstActivity_ViewBinding(PwdResetFirstActivity target) {
    // The window's decor view is the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdResetFirstActivity_ViewBinding(final PwdResetFirstActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    // The declared class is checked at runtime: this id must be a RelativeLayout and
    // fl_verification_code a FrameLayout, or the lookup throws.
    target.flUserAccount = Utils.findRequiredViewAsType(source, R.id.fl_user_account, "field 'flUserAccount'", RelativeLayout.class);
    target.etUserAccount = Utils.findRequiredViewAsType(source, R.id.et_user_account, "field 'etUserAccount'", EditText.class);
    // Both region hints, the send button and the complete button call onClick, which must branch
    // on the view id.
    view = Utils.findRequiredView(source, R.id.tv_phone_region_hint, "field 'tvPhoneRegionHint' and method 'onClick'");
    target.tvPhoneRegionHint = Utils.castView(view, R.id.tv_phone_region_hint, "field 'tvPhoneRegionHint'", TextView.class);
    viewTvPhoneRegionHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etUserAccountHint = Utils.findRequiredViewAsType(source, R.id.et_user_account_hint, "field 'etUserAccountHint'", TextView.class);
    target.tvFindPwdHint = Utils.findRequiredViewAsType(source, R.id.tv_find_pwd_hint, "field 'tvFindPwdHint'", TextView.class);
    target.flVerificationCode = Utils.findRequiredViewAsType(source, R.id.fl_verification_code, "field 'flVerificationCode'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.et_verification_code, "field 'etVerificationCode' and method 'onEditorAction'");
    target.etVerificationCode = Utils.castView(view, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    viewEtVerificationCode = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The result is passed straight back: true tells the keyboard the action was handled, and
        // false lets the default handling go on. These actions are not debounced like the clicks.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_verification_code, "field 'sendVerificationCode' and method 'onClick'");
    target.sendVerificationCode = Utils.castView(view, R.id.send_verification_code, "field 'sendVerificationCode'", TextView.class);
    viewSendVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'onClick'");
    target.completeBtn = Utils.castView(view, R.id.complete_btn, "field 'completeBtn'", TextView.class);
    viewCompleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlCurrentPhone = Utils.findRequiredViewAsType(source, R.id.rl_current_phone, "field 'rlCurrentPhone'", RelativeLayout.class);
    target.tvCurrentPhone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'tvCurrentPhone'", TextView.class);
    // A second region hint, on the current-phone row, shares onClick with the first one, and only
    // their ids tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_current_phone_region_hint, "field 'tvCurrentPhoneRegionHint' and method 'onClick'");
    target.tvCurrentPhoneRegionHint = Utils.castView(view, R.id.tv_current_phone_region_hint, "field 'tvCurrentPhoneRegionHint'", TextView.class);
    viewTvCurrentPhoneRegionHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The current email row and its text are bound without listeners.
    target.rlCurrentEmail = Utils.findRequiredViewAsType(source, R.id.rl_current_email, "field 'rlCurrentEmail'", FrameLayout.class);
    target.tvCurrentEmail = Utils.findRequiredViewAsType(source, R.id.tv_current_email, "field 'tvCurrentEmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdResetFirstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second call fails here instead of clearing fields again.
    this.target = null;

    target.toolBar = null;
    target.flUserAccount = null;
    target.etUserAccount = null;
    target.tvPhoneRegionHint = null;
    target.etUserAccountHint = null;
    target.tvFindPwdHint = null;
    target.flVerificationCode = null;
    target.etVerificationCode = null;
    target.sendVerificationCode = null;
    target.completeBtn = null;
    target.rlCurrentPhone = null;
    target.tvCurrentPhone = null;
    target.tvCurrentPhoneRegionHint = null;
    target.rlCurrentEmail = null;
    target.tvCurrentEmail = null;

    // Each listener holds the activity, so removing them keeps the views from holding it after
    // unbind.
    viewTvPhoneRegionHint.setOnClickListener(null);
    viewTvPhoneRegionHint = null;
    ((TextView) viewEtVerificationCode).setOnEditorActionListener(null);
    viewEtVerificationCode = null;
    viewSendVerificationCode.setOnClickListener(null);
    viewSendVerificationCode = null;
    viewCompleteBtn.setOnClickListener(null);
    viewCompleteBtn = null;
    viewTvCurrentPhoneRegionHint.setOnClickListener(null);
    viewTvCurrentPhoneRegionHint = null;
  }
}
