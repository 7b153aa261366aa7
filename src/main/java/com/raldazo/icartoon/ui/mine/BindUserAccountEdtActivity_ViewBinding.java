/*
 * Binds the views of the account-binding screen into BindUserAccountEdtActivity and wires its
 * listeners. The constructor looks up each id under a root view and stores the result in the
 * activity's fields. For seven of those views it also attaches a click or editor-action listener
 * that forwards to the activity's onClick or onEditorAction. It keeps those seven views in its own
 * fields so unbind can later detach their listeners. unbind nulls every activity field the
 * constructor set and removes every listener, and it may run only once per binding.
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

public class BindUserAccountEdtActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. It is set to null on unbind, which is how a second unbind
   * call is detected.
   */
  private BindUserAccountEdtActivity target;

  /**
   * Views that carry listeners are also kept here as plain View. This lets unbind remove their
   * listeners after the activity's own fields have been cleared.
   */
  private View sendPhoneVerificationCodeView;

  private View etPhoneErificationCodeView;

  private View etEmailVerificationCodeView;

  private View sendEmailVerificationCodeView;

  private View completeBtnView;

  private View etAccountPwdView;

  private View tvPhoneRegionHintView;

  @UiThread
  public BindUserAccountEdtActivity_ViewBinding(BindUserAccountEdtActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window. The
    // layout must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindUserAccountEdtActivity_ViewBinding(final BindUserAccountEdtActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the id up under source and casts the view to the given class.
    // The quoted text names the field in the exception thrown when the view is missing or has the
    // wrong type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.tvCurrentPhone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'tvCurrentPhone'", TextView.class);
    target.rlCurrentPhone = Utils.findRequiredViewAsType(source, R.id.rl_current_phone, "field 'rlCurrentPhone'", FrameLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.flPhone = Utils.findRequiredViewAsType(source, R.id.fl_phone, "field 'flPhone'", RelativeLayout.class);
    // For a view that also gets a listener, the view is first found once as a plain View.
    // findOptionalViewAsType then searches that same view for its own id, which returns the view
    // itself cast to the field's type.
    view = Utils.findRequiredView(source, R.id.send_phone_verification_code, "field 'sendPhoneVerificationCode' and method 'onClick'");
    target.sendPhoneVerificationCode = Utils.findOptionalViewAsType(view, R.id.send_phone_verification_code, "field 'sendPhoneVerificationCode'", TextView.class);
    sendPhoneVerificationCodeView = view;
    // ButterKnife's debouncing wrapper keeps a quick double tap from being forwarded twice.
    // target.onClick receives the tapped view, so it can tell the click sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone_erification_code, "field 'etPhoneErificationCode' and method 'onEditorAction'");
    target.etPhoneErificationCode = Utils.findOptionalViewAsType(view, R.id.et_phone_erification_code, "field 'etPhoneErificationCode'", EditText.class);
    // The editor listener needs a TextView. The lookup just above already cast this view to
    // EditText, which is a TextView, so the cast cannot fail once that lookup has passed.
    etPhoneErificationCodeView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The activity's boolean is returned unchanged; it tells the TextView whether the editor
        // action was handled.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.flPhoneErificationCode = Utils.findRequiredViewAsType(source, R.id.fl_phone_erification_code, "field 'flPhoneErificationCode'", FrameLayout.class);
    target.tvCurrentEmail = Utils.findRequiredViewAsType(source, R.id.tv_current_email, "field 'tvCurrentEmail'", TextView.class);
    target.rlCurrentEmail = Utils.findRequiredViewAsType(source, R.id.rl_current_email, "field 'rlCurrentEmail'", FrameLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.flEmail = Utils.findRequiredViewAsType(source, R.id.fl_email, "field 'flEmail'", FrameLayout.class);
    // The email code box uses the same onEditorAction handler as the phone code box. The handler's
    // first argument identifies which box fired.
    view = Utils.findRequiredView(source, R.id.et_email_verification_code, "field 'etEmailVerificationCode' and method 'onEditorAction'");
    target.etEmailVerificationCode = Utils.findOptionalViewAsType(view, R.id.et_email_verification_code, "field 'etEmailVerificationCode'", EditText.class);
    etEmailVerificationCodeView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_email_verification_code, "field 'sendEmailVerificationCode' and method 'onClick'");
    target.sendEmailVerificationCode = Utils.findOptionalViewAsType(view, R.id.send_email_verification_code, "field 'sendEmailVerificationCode'", TextView.class);
    sendEmailVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flEmailVerificationCode = Utils.findRequiredViewAsType(source, R.id.fl_email_verification_code, "field 'flEmailVerificationCode'", FrameLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // The complete button shares onClick with the two send-code views and the region hint, four
    // click sources in all.
    view = Utils.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'onClick'");
    target.completeBtn = Utils.findOptionalViewAsType(view, R.id.complete_btn, "field 'completeBtn'", TextView.class);
    completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCurrentAccount = Utils.findRequiredViewAsType(source, R.id.tv_current_account, "field 'tvCurrentAccount'", TextView.class);
    target.rlCurrentAccount = Utils.findRequiredViewAsType(source, R.id.rl_current_account, "field 'rlCurrentAccount'", FrameLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.flAccount = Utils.findRequiredViewAsType(source, R.id.fl_account, "field 'flAccount'", FrameLayout.class);
    // The password box is the third and last view routed to onEditorAction.
    view = Utils.findRequiredView(source, R.id.et_account_pwd, "field 'etAccountPwd' and method 'onEditorAction'");
    target.etAccountPwd = Utils.findOptionalViewAsType(view, R.id.et_account_pwd, "field 'etAccountPwd'", EditText.class);
    etAccountPwdView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.flAccountPwd = Utils.findRequiredViewAsType(source, R.id.fl_account_pwd, "field 'flAccountPwd'", FrameLayout.class);
    target.phoneRemind = Utils.findRequiredViewAsType(source, R.id.phone_remind, "field 'phoneRemind'", ImageView.class);
    // The region hint is bound like the buttons: as a field, with a debounced click that goes to
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_phone_region_hint, "field 'tvPhoneRegionHint' and method 'onClick'");
    target.tvPhoneRegionHint = Utils.findOptionalViewAsType(view, R.id.tv_phone_region_hint, "field 'tvPhoneRegionHint'", TextView.class);
    tvPhoneRegionHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_phone_hint, "field 'tvPhoneHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is cleared. The null check then rejects a
    // second unbind, while the lines below can still reach the activity.
    BindUserAccountEdtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view reference the constructor set is nulled, so the activity no longer points at its
    // views after unbinding.
    target.toolBar = null;
    target.tvCurrentPhone = null;
    target.rlCurrentPhone = null;
    target.etPhone = null;
    target.flPhone = null;
    target.sendPhoneVerificationCode = null;
    target.etPhoneErificationCode = null;
    target.flPhoneErificationCode = null;
    target.tvCurrentEmail = null;
    target.rlCurrentEmail = null;
    target.etEmail = null;
    target.flEmail = null;
    target.etEmailVerificationCode = null;
    target.sendEmailVerificationCode = null;
    target.flEmailVerificationCode = null;
    target.tvHint = null;
    target.completeBtn = null;
    target.tvCurrentAccount = null;
    target.rlCurrentAccount = null;
    target.etAccount = null;
    target.flAccount = null;
    target.etAccountPwd = null;
    target.flAccountPwd = null;
    target.phoneRemind = null;
    target.tvPhoneRegionHint = null;
    target.tvPhoneHint = null;

    // Each anonymous listener holds the final target, so detaching the listeners stops these views
    // from keeping the activity reachable. The editor-action views need the same TextView cast as
    // in the constructor.
    sendPhoneVerificationCodeView.setOnClickListener(null);
    sendPhoneVerificationCodeView = null;
    ((TextView) etPhoneErificationCodeView).setOnEditorActionListener(null);
    etPhoneErificationCodeView = null;
    ((TextView) etEmailVerificationCodeView).setOnEditorActionListener(null);
    etEmailVerificationCodeView = null;
    sendEmailVerificationCodeView.setOnClickListener(null);
    sendEmailVerificationCodeView = null;
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
    ((TextView) etAccountPwdView).setOnEditorActionListener(null);
    etAccountPwdView = null;
    tvPhoneRegionHintView.setOnClickListener(null);
    tvPhoneRegionHintView = null;
  }
}
