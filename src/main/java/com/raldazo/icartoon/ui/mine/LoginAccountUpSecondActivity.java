/*
 * Phone-number verification screen: it takes a phone number and country from the launching intent,
 * lets the user request an SMS code, and turns a typed six-character code into a signed-in user.
 * One hidden EditText holds the input, and a text watcher mirrors its characters into six
 * TextViews. When the sixth character arrives, phoneLogin posts the number and code to the
 * mobilebind endpoint. The token it returns is passed to login, which fetches user info, stores
 * the user and finishes with RESULT_OK. Or, when the account needs a password, login first routes
 * through LoginSetPwdActivity with request code 222. A shared TimeCount countdown disables the
 * resend button for 60 seconds after the screen opens and after each successful send.
 */
package com.raldazo.icartoon.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ImageCode;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserMkxqBean;
import com.raldazo.icartoon.model.VerificationBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.PushUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.LoginVerificationDialog;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录账号升级--短信验证页面
 */

public class LoginAccountUpSecondActivity extends SwipeBackActivity {

    /**
     * Besides showing the title, toolBar is compared with null in each network and timer callback,
     * together with isFinishing, as the sign that the views are still usable before any of them is
     * touched.
     */
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    /**
     * The only real input. Every edit is split by the watcher in initListener into the six display
     * boxes, so clearing this text also clears the boxes.
     */
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    /**
     * The six boxes only display characters. setVerificationCode enables just the box holding the
     * last typed character, or none when the input is empty.
     */
    @BindView(R.id.tv_verification_code_1)
    TextView tvVerificationCode1;
    @BindView(R.id.tv_verification_code_2)
    TextView tvVerificationCode2;
    @BindView(R.id.tv_verification_code_3)
    TextView tvVerificationCode3;
    @BindView(R.id.tv_verification_code_4)
    TextView tvVerificationCode4;
    @BindView(R.id.tv_verification_code_5)
    TextView tvVerificationCode5;
    @BindView(R.id.tv_verification_code_6)
    TextView tvVerificationCode6;
    /**
     * Shows the country name, or "+86" when none was passed, followed by the phone number.
     */
    @BindView(R.id.tv_send_code_hint)
    TextView tvSendCodeHint;
    /**
     * Created and started in initView and restarted on each successful send. Its ticks keep
     * btnLogin disabled until it finishes.
     */
    TimeCount codeTime;
    /**
     * Despite its name, this button re-sends the SMS code. TimeCount rewrites its text and enabled
     * state.
     */
    @BindView(R.id.btn_login)
    TextView btnLogin;
    /**
     * Visible only while the countdown runs, and made invisible again in onFinish.
     */
    @BindView(R.id.tv_phone_login_hint)
    TextView tvPhoneLoginHint;
    /**
     * These stay empty unless the matching intent extra is present. phone is sent both when
     * requesting a code and when binding with the typed code.
     */
    String phone = "";
    String countryCode = "";
    String countryName = "";
    /**
     * Shown when the SMS request answers with status 1028 or 1031 and a parsable VerificationBean.
     * Its doVerify callback sends the code again with an image code.
     */
    private LoginVerificationDialog loginVerificationDialog;

    /**
     * The extra keys "phone", "countryCode" and "countryName" must match the ones read in
     * initView. The caller gets RESULT_OK back for requestCode once login completes, either
     * directly or after the password screen.
     */
    public static void startActivityForResult(Context context, int requestCode, String mobile, String countryCode, String countryName) {
        Intent intent = new Intent(context, LoginAccountUpSecondActivity.class);
        intent.putExtra("phone", mobile);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("countryName", countryName);
        Utils.startActivityForResult(null, context, intent, requestCode);
    }

    @Override
    public void initView(Bundle bundle) {
        // The layout must be set before ButterKnife.bind, otherwise every @BindView field would
        // stay null.
        setContentView(R.layout.activity_login_account_up_second);
        ButterKnife.bind(this);

        toolBar.setTextCenter(R.string.account_login_up_title);

        loginVerificationDialog = new LoginVerificationDialog(this);
        // doVerify forwards the phone and country values the dialog got from setData in sendCode,
        // together with the image code, so the repeated request goes to the same number.
        loginVerificationDialog.setVerifyCallback(new LoginVerificationDialog.VerificationCallBack() {
            @Override
            public void doVerify(ImageCode imgCode, String phone, String countryCode, String countryName) {
                sendCode(phone, countryCode, countryName, imgCode);
            }

            @Override
            public void verifyCancel() {

            }
        });

        // Missing extras leave the empty-string defaults in place rather than null.
        Intent intent = getIntent();
        if (intent.hasExtra("phone")) {
            phone = intent.getStringExtra("phone");
        }

        if (intent.hasExtra("countryCode")) {
            countryCode = intent.getStringExtra("countryCode");
        }

        if (intent.hasExtra("countryName")) {
            countryName = intent.getStringExtra("countryName");
        }

        // The fallback only affects the hint text; countryCode and countryName themselves stay
        // empty.
        String name = countryName;
        if (TextUtils.isEmpty(countryName)) {
            name = "+86";
        }
        tvSendCodeHint.setText(name + " " + phone);

        // 60000 ms in total with 1000 ms ticks, so the resend button starts disabled for a minute
        // as soon as the screen opens.
        codeTime = new TimeCount(60000, 1000);
        codeTime.start();


        // Opens the keyboard on the code field after the 600 ms delay in showInputManager.
        showInputManager(etVerificationCode);
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initListener(Bundle bundle) {
        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty input clears all six boxes, and setVerificationCode then disables them
                // all.
                if (TextUtils.isEmpty(s)) {
                    setVerificationCode("", "", "", "", "", "");
                } else {
                    try {
                        // Only the first six characters are used. For example, "1234567" fills the
                        // boxes with 1 to 6 and logs in with "123456", while "12" fills two boxes
                        // and leaves four empty.
                        char[] ch = String.valueOf(s).toCharArray();
                        String verification1 = ch.length >= 1 ? String.valueOf(ch[0]) : "";
                        String verification2 = ch.length >= 2 ? String.valueOf(ch[1]) : "";
                        String verification3 = ch.length >= 3 ? String.valueOf(ch[2]) : "";
                        String verification4 = ch.length >= 4 ? String.valueOf(ch[3]) : "";
                        String verification5 = ch.length >= 5 ? String.valueOf(ch[4]) : "";
                        String verification6 = ch.length >= 6 ? String.valueOf(ch[5]) : "";
                        setVerificationCode(verification1, verification2, verification3, verification4, verification5, verification6);
                    } catch (Throwable ex) {
                        etVerificationCode.setText("");
                        ex.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Only iv_back and btn_login are bound to this handler.
     */
    @OnClick({R.id.iv_back, R.id.btn_login})
    public void onViewClicked(View view) {
        int id = view.getId();
        Utils.noMultiClick(view);
        if (id == R.id.iv_back) {
            Utils.finish(LoginAccountUpSecondActivity.this);
        } else if (id == R.id.tv_login_switch) {
            Utils.finish(LoginAccountUpSecondActivity.this);
        } else if (id == R.id.btn_login) {         // 获取验证码
            // The resend path sends no image code. If the stored phone fails PhoneHelper's check,
            // only a message is shown and nothing is sent.
            boolean isTel = PhoneHelper.getInstance().isPhoneNumber(phone);
            if (isTel) {
                sendCode(phone, countryCode, countryName, null);
            } else {
                PhoneHelper.getInstance().show(R.string.msg_input_right_tel);
            }

        }
    }

    /**
     * Exactly one box ends up enabled, the one holding the last typed character, and none when the
     * first box is empty. For "123", verification4 is the first empty value, so only box 3 is
     * enabled. Any edit that leaves six or more characters reaches the final branch and starts a
     * login request.
     */
    private void setVerificationCode(String verification1, String verification2, String verification3, String verification4, String verification5, String verification6) {
        tvVerificationCode1.setText(verification1);
        tvVerificationCode2.setText(verification2);
        tvVerificationCode3.setText(verification3);
        tvVerificationCode4.setText(verification4);
        tvVerificationCode5.setText(verification5);
        tvVerificationCode6.setText(verification6);

        // The chain stops at the first empty value, which decides which earlier box is marked as
        // last filled.
        if (TextUtils.isEmpty(verification1)) {
            tvVerificationCode1.setEnabled(false);
            tvVerificationCode2.setEnabled(false);
            tvVerificationCode3.setEnabled(false);
            tvVerificationCode4.setEnabled(false);
            tvVerificationCode5.setEnabled(false);
            tvVerificationCode6.setEnabled(false);
        } else if (TextUtils.isEmpty(verification2)) {
            tvVerificationCode1.setEnabled(true);
            tvVerificationCode2.setEnabled(false);
            tvVerificationCode3.setEnabled(false);
            tvVerificationCode4.setEnabled(false);
            tvVerificationCode5.setEnabled(false);
            tvVerificationCode6.setEnabled(false);
        } else if (TextUtils.isEmpty(verification3)) {
            tvVerificationCode2.setEnabled(true);
            tvVerificationCode1.setEnabled(false);
            tvVerificationCode3.setEnabled(false);
            tvVerificationCode4.setEnabled(false);
            tvVerificationCode5.setEnabled(false);
            tvVerificationCode6.setEnabled(false);
        } else if (TextUtils.isEmpty(verification4)) {
            tvVerificationCode3.setEnabled(true);
            tvVerificationCode1.setEnabled(false);
            tvVerificationCode2.setEnabled(false);
            tvVerificationCode4.setEnabled(false);
            tvVerificationCode5.setEnabled(false);
            tvVerificationCode6.setEnabled(false);
        } else if (TextUtils.isEmpty(verification5)) {
            tvVerificationCode4.setEnabled(true);
            tvVerificationCode1.setEnabled(false);
            tvVerificationCode2.setEnabled(false);
            tvVerificationCode3.setEnabled(false);
            tvVerificationCode5.setEnabled(false);
            tvVerificationCode6.setEnabled(false);
        } else if (TextUtils.isEmpty(verification6)) {
            tvVerificationCode5.setEnabled(true);
            tvVerificationCode1.setEnabled(false);
            tvVerificationCode2.setEnabled(false);
            tvVerificationCode3.setEnabled(false);
            tvVerificationCode4.setEnabled(false);
            tvVerificationCode6.setEnabled(false);
        } else {
            tvVerificationCode6.setEnabled(true);
            tvVerificationCode1.setEnabled(false);
            tvVerificationCode2.setEnabled(false);
            tvVerificationCode3.setEnabled(false);
            tvVerificationCode4.setEnabled(false);
            tvVerificationCode5.setEnabled(false);
            // The keyboard is hidden before the request, since phoneLogin reopens it only on
            // failure.
            hideKeyBoard(etVerificationCode);
            phoneLoginAction(verification1 + verification2 + verification3 + verification4 + verification5 + verification6);
        }

    }

    /**
     * Shows a blocking progress dialog and posts mobile, service, countryCode, the image code as
     * JSON (or an empty string when imgCode is null) and refresh "0" to the sendsms API. The
     * dialog is closed in either callback unless the activity is already gone.
     */
    private void sendCode(String phone, String countryCode, String countryName, ImageCode imgCode) {
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        String imgStr = imgCode != null ? JSON.toJSONString(imgCode) : "";
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("sendsms")).setCacheType(0).setTag(context).add("mobile", phone)
                .add("service", Constants.PRODUCT_NAME).add("countryCode", countryCode).add("imgCode", imgStr).add("refresh", "0").post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // If the activity is finishing or its views are unbound, the response is
                        // dropped without touching the UI.
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        ResultBean resultBean = Utils.getResultBean(response);
                        // A response that Utils.getResultBean cannot turn into a ResultBean is
                        // reported as a failed send.
                        if (resultBean == null) {
                            PhoneHelper.getInstance().show(R.string.msg_send_failed);
                            return;
                        }
                        if (resultBean.status == 0) {
                            // cancel followed by start resets the countdown to the full 60 seconds
                            // even when a previous one is still running.
                            if (codeTime != null) {
                                codeTime.cancel();
                                codeTime.start();
                            } else {
                                codeTime = new TimeCount(60000, 1000);
                                codeTime.start();
                            }

                            // The country is saved as code and name joined by "&", for example "A"
                            // and "B" become "A&B". An empty code stores an empty string.
                            if (!TextUtils.isEmpty(countryCode)) {
                                SetConfigBean.putCurrentCountryCode(context, countryCode + "&" + countryName);
                            } else {
                                SetConfigBean.putCurrentCountryCode(context, "");
                            }
                            PhoneHelper.getInstance().show(R.string.msg_send_success);
                        } else if (resultBean.status == 1031 || resultBean.status == 1028) {
                            if (!TextUtils.isEmpty(resultBean.msg) && resultBean.status == 1028)
                                PhoneHelper.getInstance().show(resultBean.msg);
                            VerificationBean bean;
                            try {
                                bean = JSON.parseObject(resultBean.data, VerificationBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                PhoneHelper.getInstance().show(R.string.msg_send_failed);
                                return;
                            }
                            if (bean == null) {
                                PhoneHelper.getInstance().show(R.string.msg_send_failed);
                                return;
                            }
                            loginVerificationDialog.setData(bean, phone, countryCode, countryName);
                            loginVerificationDialog.show();
                        } else if (!TextUtils.isEmpty(resultBean.msg)) {
                            PhoneHelper.getInstance().show(resultBean.msg);
                        }

                    }

                    @Override
                    public void onFailure(int type, int code, String errorMsg) {
                        super.onFailure(type, code, errorMsg);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        // Failure type 2 is shown as a network error. Every other type is shown as
                        // a failed send.
                        if (type == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(R.string.msg_send_failed);
                        }
                    }
                });
    }

    /**
     * Always uses the phone field from the intent, not a value from the dialog.
     */
    private void phoneLoginAction(String verificationCode) {
        phoneLogin(phone, verificationCode);
    }

    private void phoneLogin(String phone, String verificationCode) {
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        // On status 0 with parsable data, the progress dialog is left open and control passes to
        // login, which shows its own dialog. Every other outcome falls through to a retry state.
        CanOkHttp.getInstance().url(Constants.API_MKXQ_URL + "mobilebind/").setCacheType(0).setTag(context)
                .add("mobile", phone)
                .add("vcode", verificationCode)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        // A null result, a status 0 whose data does not parse, and a non-zero
                        // status without a message all end in the generic failure block below.
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                UserMkxqBean bean = null;
                                try {
                                    bean = JSON.parseObject(resultBean.data, UserMkxqBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (bean != null) {
                                    login("mkxq", bean.appToken, bean);
                                    return;
                                }
                            } else if (!TextUtils.isEmpty(resultBean.msg)) {
                                // A failure with a server message closes the dialog, clears the
                                // input (which also empties the boxes through the watcher) and
                                // reopens the keyboard so the code can be typed again.
                                closeNoCancelDialog();
                                etVerificationCode.setText("");
                                showInputManager(etVerificationCode);
                                PhoneHelper.getInstance().show(resultBean.msg);
                                return;
                            }
                        }
                        // Generic failure uses the same reset as the message branch but shows the
                        // standard login-failed text.
                        etVerificationCode.setText("");
                        showInputManager(etVerificationCode);
                        closeNoCancelDialog();
                        PhoneHelper.getInstance().show(R.string.msg_login_failed);
                    }

                    @Override
                    public void onFailure(int type, int code, String errorMsg) {
                        super.onFailure(type, code, errorMsg);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        // Network failures also reset the input so the user can retry with a fresh
                        // code.
                        etVerificationCode.setText("");
                        showInputManager(etVerificationCode);
                        closeNoCancelDialog();
                        if (type == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(R.string.msg_login_failed);
                        }
                    }
                });
    }


    /**
     * Exchanges the token from the binding step for the full user record at getuserinfo. When a
     * user is already held in App, its Uid is sent as device_uid.
     */
    public void login(@NonNull final String platform, final String finalToken, final UserMkxqBean userMkxqBean) {
        if (context == null || context.isFinishing()) {
            return;
        }
        final UserBean userBean = App.getInstance().getUserBean();
        showNoCancelDialog(false, getString(R.string.login_please_wait_for));
        // The type parameter is lowercased, but the mkxq check below compares the original
        // platform string, so callers must pass exactly "mkxq" for that branch to run.
        CanOkHttp canOkHttp = CanOkHttp.getInstance().add("type", platform.toLowerCase()).add("token", finalToken);
        if (userBean != null) {
            canOkHttp.add("device_uid", userBean.Uid);
        }
        canOkHttp.setCacheType(0).setTag(context).url(Utils.getInterfaceApi("getuserinfo")).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing() || toolBar == null) {
                    return;
                }
                closeNoCancelDialog();
                UserBean userBean = null;
                try {
                    // The response is parsed straight into UserBean rather than through
                    // getResultBean. Success requires a non-empty Uid.
                    userBean = JSON.parseObject(response.toString(), UserBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (userBean != null && !TextUtils.isEmpty(userBean.Uid)) {
                    // The login time and the token used for this request are stored on the fetched
                    // user before it is saved.
                    userBean.logintime = System.currentTimeMillis();
                    userBean.accessToken = finalToken;
                    // When the account needs a password, the user is handed to LoginSetPwdActivity
                    // with request code 222, and this method returns before setUserBean and the
                    // steps that follow it.
                    if ("mkxq".equals(platform) && userMkxqBean != null) {         // 处理木卡
                        App.getInstance().setUserMkxqBean(userMkxqBean);
                        SetConfigBean.putMkxqToken(context, userMkxqBean.token);
                        if (userMkxqBean.user != null && userMkxqBean.user.needPwd) {           // 需要设置密码才处理
                            LoginSetPwdActivity.startActivityForResult(context, 222, userMkxqBean, userBean);
                            return;
                        }
                    }
                    // The user is stored before the ACTION_LOGIN event is posted, so it is already
                    // in place when the event goes out. Saved collections are cleared, and the
                    // push alias and the task helper are switched to the new Uid.
                    App.getInstance().setUserBean(userBean);
                    DBHelper.deleteAll(CollectionBean.class);
                    PushUtil.setAlias(userBean.Uid);
                    UserTaskNewHelper userTaskHelper = UserTaskNewHelper.getInstance();
                    userTaskHelper.updateUserBean(userBean);
                    userTaskHelper.initUserLoadTask();
                    EventBus.getDefault().post(new Intent("ACTION_LOGIN"));
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    PhoneHelper.getInstance().show(R.string.msg_login_failed);
                }
            }

            @Override
            public void onFailure(int type, int code, String errorMsg) {
                if (context == null || context.isFinishing() || toolBar == null) {
                    return;
                }
                closeNoCancelDialog();
                if (type == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                } else {
                    PhoneHelper.getInstance().show(R.string.msg_login_failed);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request 222 is handled. It passes success on to this screen's own
        // caller and closes it. Every other request code or result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 222:          // 木卡设置密码成功
                    setResult(Activity.RESULT_OK);
                    Utils.finish(context);
                    break;
            }
        }

    }

    /***
     * 延迟600毫秒后显示输入键盘
     */
    private void showInputManager(final EditText et) {
        // The try only covers posting the Runnable. Exceptions thrown inside run happen later on
        // the UI thread and are not caught here.
        try {
            et.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Focusability is set before requestFocus so the focus request can succeed,
                    // and showSoftInput is called only after focus is held.
                    et.setFocusable(true);
                    et.setFocusableInTouchMode(true);
                    et.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(et, 0);
                }
            }, 600);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A non-static inner class, so its callbacks reach the activity's views directly. Each
     * callback checks first whether the activity is still alive.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (context == null || context.isFinishing() || toolBar == null) {
                return;
            }

            // At the end of the countdown the button becomes clickable again with the resend text,
            // and the hint is hidden.
            btnLogin.setText(R.string.account_login_up_again_send_code);
            btnLogin.setClickable(true);
            btnLogin.setEnabled(true);
            tvPhoneLoginHint.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (context == null || context.isFinishing() || toolBar == null) {
                return;
            }
            // Seconds come from integer division, for example 59999 ms shows 59. The button stays
            // disabled for as long as ticks keep arriving.
            btnLogin.setText(getString(R.string.account_login_up_again_send_code_time, millisUntilFinished / 1000));
            btnLogin.setClickable(false);
            btnLogin.setEnabled(false);
            tvPhoneLoginHint.setVisibility(View.VISIBLE);
        }
    }
}
