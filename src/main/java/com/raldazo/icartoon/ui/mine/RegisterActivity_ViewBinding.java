/*
 * Binds the registration screen's views into fields of a RegisterActivity, sends its clicks and
 * keyboard actions back to that activity, and undoes all of this in unbind. The constructor finds
 * each view by id under a root view and assigns it to the matching activity field. Views that also
 * get a handler are kept in private fields so unbind can remove the handler later. Five clickable
 * views share one debounced handler that calls target.onClick, and the new-password field's editor
 * actions go to target.onEditorAction. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.raldazo.icartoon.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private RegisterActivity target;

  /**
   * This and the next four View fields hold the views that got a listener, so unbind can detach
   * it; the same objects are also stored in the target's typed fields.
   */
  private View sendVerificationCodeView;

  private View newEyeView;

  private View newPasswordView;

  private View llHintView;

  private View completeBtnView;

  private View phoneRegionHintView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view has another type;
    // the quoted field name is only used in that error message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolBar.class);
    target.etUserAccountPhone = Utils.findRequiredViewAsType(source, R.id.et_user_account_phone, "field 'etUserAccountPhone'", EditText.class);
    target.flUserAccountPhone = Utils.findRequiredViewAsType(source, R.id.fl_user_account_phone, "field 'flUserAccountPhone'", RelativeLayout.class);
    target.etUserAccountEmail = Utils.findRequiredViewAsType(source, R.id.et_user_account_email, "field 'etUserAccountEmail'", EditText.class);
    target.flUserAccountEmail = Utils.findRequiredViewAsType(source, R.id.fl_user_account_email, "field 'flUserAccountEmail'", FrameLayout.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    // Views with handlers are first found as plain Views; looking up the same id on that view
    // returns the view itself, so the typed field and the listener's view are the same object.
    view = Utils.findRequiredView(source, R.id.send_verification_code, "field 'sendVerificationCode' and method 'onClick'");
    target.sendVerificationCode = Utils.findOptionalViewAsType(view, R.id.send_verification_code, "field 'sendVerificationCode'", TextView.class);
    sendVerificationCodeView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until it resets on
    // the main thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same target.onClick, which must tell them apart by the
        // view it receives.
        target.onClick(p0);
      }
    });
    target.flVerificationCode = Utils.findRequiredViewAsType(source, R.id.fl_verification_code, "field 'flVerificationCode'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.new_eye, "field 'newEye' and method 'onClick'");
    target.newEye = Utils.findOptionalViewAsType(view, R.id.new_eye, "field 'newEye'", ImageView.class);
    newEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This field gets an editor-action listener rather than a click listener, so the view is cast
    // to TextView, where setOnEditorActionListener is declared.
    view = Utils.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword' and method 'onEditorAction'");
    target.etNewPassword = Utils.findOptionalViewAsType(view, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    newPasswordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The activity's return value is passed straight on; true tells the keyboard the action
        // was handled.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.flNewPassword = Utils.findRequiredViewAsType(source, R.id.fl_new_password, "field 'flNewPassword'", FrameLayout.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_hint, "field 'llHint' and method 'onClick'");
    target.llHint = Utils.findOptionalViewAsType(view, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    llHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'onClick'");
    target.completeBtn = Utils.findOptionalViewAsType(view, R.id.complete_btn, "field 'completeBtn'", TextView.class);
    completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_region_hint, "field 'tvPhoneRegionHint' and method 'onClick'");
    target.tvPhoneRegionHint = Utils.findOptionalViewAsType(view, R.id.tv_phone_region_hint, "field 'tvPhoneRegionHint'", TextView.class);
    phoneRegionHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last lookup has no handler, so it only fills the field and is not kept for unbind.
    target.etUserAccountPhoneHint = Utils.findRequiredViewAsType(source, R.id.et_user_account_phone_hint, "field 'etUserAccountPhoneHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind lands here because the first one cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree.
    target.toolBar = null;
    target.etUserAccountPhone = null;
    target.flUserAccountPhone = null;
    target.etUserAccountEmail = null;
    target.flUserAccountEmail = null;
    target.etVerificationCode = null;
    target.sendVerificationCode = null;
    target.flVerificationCode = null;
    target.newEye = null;
    target.etNewPassword = null;
    target.flNewPassword = null;
    target.ivHint = null;
    target.tvHint = null;
    target.llHint = null;
    target.completeBtn = null;
    target.tvPhoneRegionHint = null;
    target.etUserAccountPhoneHint = null;

    // Each listener captured target, so the views keep the activity reachable until their
    // listeners are removed here.
    sendVerificationCodeView.setOnClickListener(null);
    sendVerificationCodeView = null;
    newEyeView.setOnClickListener(null);
    newEyeView = null;
    ((TextView) newPasswordView).setOnEditorActionListener(null);
    newPasswordView = null;
    llHintView.setOnClickListener(null);
    llHintView = null;
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
    phoneRegionHintView.setOnClickListener(null);
    phoneRegionHintView = null;
  }
}
