/*
 * Lets a user bind or change a phone number, bind or change an email address, or change a
 * username; the integer "intent_goto" extra picks which form is shown. initView binds the views,
 * takes the cached UserMkxqBean from App, and builds a 60-second resend timer and an
 * image-verification dialog; initData then reveals only the form group for the chosen type. The
 * send buttons post a code request and, on success, start the shared countdown. The complete
 * button or the keyboard's done key runs the per-type action, which validates input and calls a
 * change endpoint when a user bean is cached, or a bind endpoint followed by bindToTarget when it
 * is not. Successful requests write the updated bean back to App, may post an
 * ACTION_UPDATE_BIND_USER intent on EventBus, and finish the screen.
 */
package com.raldazo.icartoon.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BindUserBean;
import com.raldazo.icartoon.model.ImageCode;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserMkxqBean;
import com.raldazo.icartoon.model.VerificationBean;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.areacode.AreaCode;
import com.raldazo.icartoon.view.dialog.LoginVerificationDialog;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改账号界面
 */
public class BindUserAccountEdtActivity extends SwipeBackActivity {
    /**
     * Besides showing the title, this field is tested for null, together with the context checks,
     * by every request callback and timer callback before it touches any view; when it is null the
     * callback returns early.
     */
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.tv_phone_hint)
    TextView tvPhoneHint;
    @BindView(R.id.phone_remind)
    ImageView phoneRemind;
    /**
     * Its text becomes "+" followed by the picked area's IsoCode and its tag becomes that area's
     * CountryCode, both set in onActivityResult; while the tag is null, sending a phone code posts
     * an empty country code and an empty country name.
     */
    @BindView(R.id.tv_phone_region_hint)
    TextView tvPhoneRegionHint;
    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * initData only ever sets these containers to VISIBLE and never hides them. It reveals just
     * the group for the current type: phone fields for type 0 or any unknown value, email fields
     * for 1, and account and password fields for 2.
     */
    @BindView(R.id.fl_phone)
    RelativeLayout flPhone;
    @BindView(R.id.rl_current_phone)
    FrameLayout rlCurrentPhone;
    @BindView(R.id.tv_current_phone)
    TextView tvCurrentPhone;
    @BindView(R.id.et_phone_erification_code)
    EditText etPhoneErificationCode;
    /**
     * Also serves as the countdown label: while the shared timer runs and type is not 1, TimeCount
     * rewrites its text every second and blocks clicks on it.
     */
    @BindView(R.id.send_phone_verification_code)
    TextView sendPhoneVerificationCode;
    @BindView(R.id.fl_phone_erification_code)
    FrameLayout flPhoneErificationCode;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.fl_email)
    FrameLayout flEmail;
    @BindView(R.id.rl_current_email)
    FrameLayout rlCurrentEmail;
    @BindView(R.id.tv_current_email)
    TextView tvCurrentEmail;
    /**
     * Made visible after any code is sent successfully, by phone or by email; nothing in this
     * class hides it again.
     */
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.et_email_verification_code)
    EditText etEmailVerificationCode;
    /**
     * Email counterpart of the phone send button; TimeCount drives this one only when type is 1.
     */
    @BindView(R.id.send_email_verification_code)
    TextView sendEmailVerificationCode;
    @BindView(R.id.fl_email_verification_code)
    FrameLayout flEmailVerificationCode;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.fl_account)
    FrameLayout flAccount;
    @BindView(R.id.rl_current_account)
    FrameLayout rlCurrentAccount;
    @BindView(R.id.tv_current_account)
    TextView tvCurrentAccount;
    @BindView(R.id.et_account_pwd)
    EditText etAccountPwd;
    @BindView(R.id.fl_account_pwd)
    FrameLayout flAccountPwd;
    @BindView(R.id.complete_btn)
    TextView completeBtn;

    /**
     * Form selector read from the intent in initData; it stays 0 when the extra is absent. Editor
     * actions and the complete button act only on 0, 1 and 2, so any other value shows the phone
     * form but does nothing when submitted.
     */
    private int type;
    /**
     * One timer serves both send buttons because only one form is shown at a time; TimeCount picks
     * which button to update from type on each callback.
     */
    private TimeCount codeTime;
    /**
     * Snapshot of App's cached user, taken in initView. When it or its user is null, the phone and
     * email actions take the bind path instead of the change path. The change callbacks edit it in
     * place and store it back in App.
     */
    UserMkxqBean userMkxqBean;
    BindUserBean bindUserBean;
    /**
     * 验证
     */
    private LoginVerificationDialog loginVerificationDialog;

    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Order matters: setContentView must run before ButterKnife.bind, because the binding
        // looks up the annotated views in the inflated layout.
        setContentView(R.layout.activity_bind_useraccount_edt);
        ButterKnife.bind(this);
        // Read only here, so the bind-versus-change choice made in the actions depends on what App
        // held when the screen was set up.
        userMkxqBean = App.getInstance().getUserMkxqBean();
        // 60000 ms in total with a tick every 1000 ms. onTick shows millisUntilFinished / 1000, so
        // a tick with 42500 ms left displays 42, because integer division drops the fraction.
        codeTime = new TimeCount(60000, 1000);
        loginVerificationDialog = new LoginVerificationDialog(BindUserAccountEdtActivity.this);
        // After the user passes the image check, doVerify resends the SMS request with the
        // resulting ImageCode and the phone and country values the dialog received in setData.
        loginVerificationDialog.setVerifyCallback(new LoginVerificationDialog.VerificationCallBack() {
            @Override
            public void doVerify(ImageCode imageCode, String phone, String countryCode, String countryName) {
                sendPhoneVerificationCode(phone, countryCode, countryName, imageCode);
            }

            // Cancelling does nothing; the response handler has already closed the waiting dialog,
            // so the user can tap send again.
            @Override
            public void verifyCancel() {
            }
        });
    }

    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // The focus state is shown on the hint view beside the phone field, not on the field
        // itself: the focus background when focused, the normal one otherwise.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Returns without effect if the bound hint view is null when a focus event
                // arrives.
                if (tvPhoneHint == null) {
                    return;
                }
                if (hasFocus) {
                    tvPhoneHint.setBackgroundResource(R.drawable.drawable_login_edt_bg_focus);
                } else {
                    tvPhoneHint.setBackgroundResource(R.drawable.drawable_login_edt_bg_normal);
                }
            }
        });
    }

    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        // Without the extra, type keeps its initial 0 and the phone form is shown; getIntExtra's
        // default of 0 gives the same result when the extra holds no int.
        if (intent.hasExtra("intent_goto")) {
            type = intent.getIntExtra("intent_goto", 0);
        }
        if (intent.hasExtra("intent_bean")) {
            bindUserBean = (BindUserBean) intent.getSerializableExtra("intent_bean");
        }
        // For example, type 1 with a stored email shows the current-email row under the
        // modify-mail title, while type 1 with no email shows only the entry fields under the
        // bind-mail title. The username case always uses the modify title.
        switch (type) {
            case 1:
                if (userMkxqBean != null && userMkxqBean.user != null && !TextUtils.isEmpty(userMkxqBean.user.email)) {
                    rlCurrentEmail.setVisibility(View.VISIBLE);
                    tvCurrentEmail.setText(userMkxqBean.user.email);
                    toolBar.setTextCenter(getString(R.string.msg_modify_mail));
                } else {
                    toolBar.setTextCenter(getString(R.string.msg_bind_mail));
                }
                flEmail.setVisibility(View.VISIBLE);
                flEmailVerificationCode.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (userMkxqBean != null && userMkxqBean.user != null && !TextUtils.isEmpty(userMkxqBean.user.username)) {
                    rlCurrentAccount.setVisibility(View.VISIBLE);
                    tvCurrentAccount.setText(userMkxqBean.user.username);
                }
                flAccount.setVisibility(View.VISIBLE);
                flAccountPwd.setVisibility(View.VISIBLE);
                toolBar.setTextCenter(getString(R.string.msg_modify_account));
                break;
            // Reached for 0 and for any value other than 1 and 2, so an unknown type still shows
            // the phone form.
            default:
                if (userMkxqBean != null && userMkxqBean.user != null && !TextUtils.isEmpty(userMkxqBean.user.mobile)) {
                    rlCurrentPhone.setVisibility(View.VISIBLE);
                    tvCurrentPhone.setText(userMkxqBean.user.mobile);
                    toolBar.setTextCenter(getString(R.string.msg_modify_tel));
                } else {
                    toolBar.setTextCenter(getString(R.string.msg_bind_tel));
                }
                flPhone.setVisibility(View.VISIBLE);
                phoneRemind.setVisibility(View.VISIBLE);
                flPhoneErificationCode.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Bound only to the phone field and the two code fields, so pressing done in the email,
     * account or password field is not handled by this method.
     */
    @OnEditorAction({R.id.et_phone, R.id.et_phone_erification_code, R.id.et_email_verification_code})
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // IME actions can arrive with a null KeyEvent, so the event is null-checked before its key
        // code is read; a hardware Enter is caught through its key code.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            switch (type) {
                case 0:
                    bindPhoneAction();
                    break;
                case 1:
                    bindEmailAction();
                    break;
                case 2:
                    changeNameAction();
                    break;
                default:
                    break;
            }
            // Returning true consumes the action so the keyboard does not also apply its default
            // handling; any other action returns false and keeps that handling.
            return true;
        }
        return false;
    }

    @OnClick({R.id.send_phone_verification_code, R.id.send_email_verification_code, R.id.complete_btn, R.id.tv_phone_region_hint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_phone_verification_code:
                Utils.noMultiClick(view);
                String phone = etPhone.getText().toString().trim();
                // The number is checked before any request is made; an invalid one only shows a
                // hint and sends nothing.
                if (PhoneHelper.getInstance().isPhoneNumber(phone)) {
                    // The tag holds the CountryCode picked in AreaCodeActivity, and the label text
                    // "+IsoCode" is passed as the country name; when no area was picked, both go
                    // out as empty strings.
                    Object countryCode = tvPhoneRegionHint.getTag();
                    if (countryCode != null) {
                        sendPhoneVerificationCode(phone, (String) countryCode, (String) tvPhoneRegionHint.getText(), null);
                    } else {
                        sendPhoneVerificationCode(phone, "", "", null);
                    }
                } else {
                    PhoneHelper.getInstance().show(R.string.msg_input_right_tel);
                }
                break;
            case R.id.send_email_verification_code:
                Utils.noMultiClick(view);
                String email = etEmail.getText().toString().trim();
                // Same gate for email: only an address accepted by isEmail triggers a request.
                if (PhoneHelper.getInstance().isEmail(email)) {
                    sendEmailVerificationCode(email);
                } else {
                    PhoneHelper.getInstance().show(R.string.msg_input_right_mail);
                }
                break;
            case R.id.complete_btn:
                // Same dispatch as onEditorAction, so the button and the keyboard submit in the
                // same way.
                switch (type) {
                    case 0:
                        bindPhoneAction();
                        break;
                    case 1:
                        bindEmailAction();
                        break;
                    case 2:
                        changeNameAction();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_phone_region_hint:
                // Request code 1 is the one onActivityResult matches.
                Intent intent = new Intent(context, AreaCodeActivity.class);
                Utils.startActivityForResult(view, context, intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All conditions must hold: an OK result, request code 1, non-null data and an intent_bean
        // extra. A cancelled picker therefore leaves the current label and tag as they were.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null && data.hasExtra("intent_bean")) {
            AreaCode areaCode = (AreaCode) data.getSerializableExtra("intent_bean");
            if (areaCode != null) {
                // An AreaCode whose IsoCode is 44, for instance, shows "+44". The tag, not the
                // text, supplies the country code sent to the server.
                tvPhoneRegionHint.setText("+" + areaCode.IsoCode);
                tvPhoneRegionHint.setTag(areaCode.CountryCode);
            }
        }
    }

    /**
     * 绑定手机号码动作
     */
    private void bindPhoneAction() {
        String phone = etPhone.getText().toString().trim();
        String vcode = etPhoneErificationCode.getText().toString().trim();
        // Checks run in order and stop at the first failure: an empty or malformed number first,
        // then an empty code. A request is made only after both pass.
        if (TextUtils.isEmpty(phone) || !PhoneHelper.getInstance().isPhoneNumber(phone)) {
            PhoneHelper.getInstance().show(R.string.msg_input_right_tel);
        } else if (TextUtils.isEmpty(vcode)) {
            PhoneHelper.getInstance().show(R.string.account_input_verification_code);
        } else {
            // With a cached user, the number is changed by uid. Otherwise bindPhone posts to
            // mobilebind/ and, on success, continues with bindToTarget.
            if (userMkxqBean != null && userMkxqBean.user != null) {
                changeBindPhone(phone, vcode, String.valueOf(userMkxqBean.user.uid));
            } else {
                bindPhone(phone, vcode);
            }
        }
    }

    /**
     * 绑定邮箱动作
     */
    private void bindEmailAction() {
        String email = etEmail.getText().toString().trim();
        String vcode = etEmailVerificationCode.getText().toString().trim();
        // Same two-step validation as the phone form, with isEmail as the format check.
        if (TextUtils.isEmpty(email) || !PhoneHelper.getInstance().isEmail(email)) {
            PhoneHelper.getInstance().show(R.string.msg_input_right_mail);
        } else if (TextUtils.isEmpty(vcode)) {
            PhoneHelper.getInstance().show(R.string.account_input_verification_code);
        } else {
            // Changes by uid when a user is cached; otherwise it binds without a uid and follows
            // with bindToTarget.
            if (userMkxqBean != null && userMkxqBean.user != null) {
                changeBindEmail(email, vcode, String.valueOf(userMkxqBean.user.uid));
            } else {
                bindEmail(email, vcode);
            }
        }
    }

    /**
     * 修改名称动作
     */
    private void changeNameAction() {
        String account = etAccount.getText().toString().trim();
        String pwd = etAccountPwd.getText().toString().trim();
        // Only emptiness is checked here for the new name and the password. The server's reply
        // decides the rest, and changeUName shows its message on failure.
        if (TextUtils.isEmpty(account)) {
            PhoneHelper.getInstance().show(R.string.account_input_new_account);
        } else if (TextUtils.isEmpty(pwd)) {
            PhoneHelper.getInstance().show(R.string.account_input_password);
        } else {
            changeUName(account, pwd, String.valueOf(userMkxqBean.user.uid));
        }
    }

    /**
     * 发送邮箱验证码
     *
     * @param email
     */
    private void sendEmailVerificationCode(final String email) {
        // The blocking dialog stays up until a response or failure reaches a live activity; each
        // path after the liveness check closes it first.
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        // The service value is a fixed literal here, while the phone request sends
        // Constants.PRODUCT_NAME.
        CanOkHttp.getInstance().url(Constants.API_MKXQ_URL + "mailvc/").setCacheType(0)
                .setTag(context).add("email", email).add("service", "kmn").post()
                .setCallBack(new CanSimpleCallBack() {

                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // Runs before anything else, so a response that arrives after the screen
                        // has closed touches no views.
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            // Status 0 is success: the countdown starts, which disables the email
                            // button for 60 seconds, and the hint row appears.
                            if (resultBean.status == 0) {
                                codeTime.start();
                                tvHint.setVisibility(View.VISIBLE);
                                PhoneHelper.getInstance().show(R.string.msg_send_success);
                                return;
                            } else if (!TextUtils.isEmpty(resultBean.msg)) {
                                // A non-zero status with a message shows that message. An empty
                                // message, or a null result, falls through to the generic
                                // send-failed toast below.
                                PhoneHelper.getInstance().show(resultBean.msg);
                                return;
                            }
                        }
                        PhoneHelper.getInstance().show(R.string.msg_send_failed);
                    }

                    public void onFailure(int e, int code, String message) {
                        super.onFailure(e, code, message);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        // Error kind 2 is reported as a network error; every other kind is
                        // reported as a send failure.
                        if (e == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(R.string.msg_send_failed);
                        }
                    }
                });
    }

    /**
     * 发送手机验证码
     *
     * @param phone
     * @param countryCode
     * @param countryName
     * @param imageCode
     */
    private void sendPhoneVerificationCode(final String phone, final String countryCode, final String countryName, ImageCode imageCode) {
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        // On the first attempt imgCode is sent as an empty string; after image verification it
        // carries the ImageCode serialized to JSON.
        String json = "";
        if (imageCode != null) {
            json = JSON.toJSONString(imageCode);
        }
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("sendsms")).setCacheType(0)
                .setTag(context).add("mobile", phone).add("service", Constants.PRODUCT_NAME)
                .add("countryCode", countryCode).add("imgCode", json).add("refresh", "0").post()
                .setCallBack(new CanSimpleCallBack() {

                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            PhoneHelper.getInstance().show(R.string.msg_send_failed);
                        } else if (resultBean.status == 0) {
                            codeTime.start();
                            tvHint.setVisibility(View.VISIBLE);
                            // The chosen region is remembered as countryCode + "&" + countryName;
                            // for example, code GB with label +44 stores "GB&+44". With no region
                            // picked, an empty string is stored instead.
                            if (!TextUtils.isEmpty(countryCode)) {
                                SetConfigBean.putCurrentCountryCode(context, countryCode + "&" + countryName);
                            } else {
                                SetConfigBean.putCurrentCountryCode(context, "");
                            }
                            PhoneHelper.getInstance().show(R.string.msg_send_success);
                        } else if (resultBean.status == 1031 || resultBean.status == 1028) {
                            // Statuses 1031 and 1028 both open the image-verification dialog built
                            // from the data field; only 1028 shows the server message first.
                            if (!TextUtils.isEmpty(resultBean.msg) && resultBean.status == 1028) {
                                PhoneHelper.getInstance().show(resultBean.msg);
                            }
                            VerificationBean verificationBean = null;
                            // A parse exception or a null result ends with the send-failed toast
                            // instead of opening a dialog with no data.
                            try {
                                verificationBean = JSON.parseObject(resultBean.data, VerificationBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                PhoneHelper.getInstance().show(R.string.msg_send_failed);
                                return;
                            }
                            if (verificationBean == null) {
                                PhoneHelper.getInstance().show(R.string.msg_send_failed);
                                return;
                            }
                            // setData must come before show so that the dialog carries the phone
                            // and region into doVerify, which resends through this same method.
                            loginVerificationDialog.setData(verificationBean, phone, countryCode, countryName);
                            loginVerificationDialog.show();
                        } else if (!TextUtils.isEmpty(resultBean.msg)) {
                            // Reached for any other non-zero status; unlike the email request, an
                            // empty message here shows nothing at all.
                            PhoneHelper.getInstance().show(resultBean.msg);
                        }
                    }

                    public void onFailure(int e, int code, String message) {
                        super.onFailure(e, code, message);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        if (e == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(R.string.msg_send_failed);
                        }
                    }
                });
    }

    /**
     * 倒计时类
     */
    class TimeCount extends CountDownTimer {
        /**
         * Declared as an inner class, not static, so each callback can read type, the send buttons
         * and the liveness fields of the enclosing activity.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // The timer is not tied to the activity's lifecycle, so each callback checks that the
            // screen is still live before touching views.
            if (context == null || context.isFinishing() || toolBar == null) {
                return;
            }
            // Any type other than 1 drives the phone button, and type 1 drives the email button;
            // the button becomes clickable again with the re-get text.
            if (type != 1) {
                sendPhoneVerificationCode.setText(R.string.msg_reget);
                sendPhoneVerificationCode.setClickable(true);
            } else {
                sendEmailVerificationCode.setText(R.string.msg_reget);
                sendEmailVerificationCode.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (context == null || context.isFinishing() || toolBar == null) {
                return;
            }
            // Each tick disables the button again and shows the whole seconds left through the
            // msg_countdown format.
            if (type != 1) {
                sendPhoneVerificationCode.setClickable(false);
                sendPhoneVerificationCode.setText(getString(R.string.msg_countdown, millisUntilFinished / 1000));
            } else {
                sendEmailVerificationCode.setClickable(false);
                sendEmailVerificationCode.setText(getString(R.string.msg_countdown, millisUntilFinished / 1000));
            }
        }
    }

    /**
     * 手机绑定
     *
     * @param phone
     * @param vcode
     */
    private void bindPhone(final String phone, String vcode) {
        showNoCancelDialog(true, getString(R.string.msg_loading));
        // Used only when no user is cached, so no uid is sent; the response data must parse into a
        // UserMkxqBean for the bind to continue.
        CanOkHttp.getInstance().url(Constants.API_MKXQ_URL + "mobilebind/").setCacheType(0)
                .setTag(context).add("mobile", phone).add("vcode", vcode).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                if (context == null || context.isFinishing() || toolBar == null) {
                    return;
                }
                closeNoCancelDialog();
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null) {
                    if (resultBean.status == 0) {
                        // A parse exception is swallowed, leaving mkxqBean null, which falls
                        // through to the bind-failed toast.
                        UserMkxqBean mkxqBean = null;
                        try {
                            mkxqBean = JSON.parseObject(resultBean.data, UserMkxqBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (mkxqBean != null) {
                            // The bean's token is stored here, while bindToTarget sends a
                            // different field of the same bean, appToken.
                            SetConfigBean.putMkxqToken(context, mkxqBean.token);
                            UserBean userBean = App.getInstance().getUserBean();
                            // Uses the type and openid of App's current UserBean. bindType 1 marks
                            // a phone bind, so bindToTarget runs the phone task and sets the
                            // result.
                            bindToTarget(userBean.type, userBean.openid, mkxqBean, 1);
                            return;
                        }
                    } else if (!TextUtils.isEmpty(resultBean.msg)) {
                        // A non-zero status shows the server message if there is one; otherwise it
                        // ends, like a null or unparseable result, in the bind-failed toast.
                        PhoneHelper.getInstance().show(resultBean.msg);
                        return;
                    }
                }
                PhoneHelper.getInstance().show(R.string.account_bind_fail);
            }

            @Override
            public void onFailure(int e, int code, String message) {
                super.onFailure(e, code, message);
                if (context == null || context.isFinishing() || toolBar == null) {
                    return;
                }
                closeNoCancelDialog();
                // Error kind 2 means a network error; other kinds report a bind failure.
                if (e == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                } else {
                    PhoneHelper.getInstance().show(R.string.account_bind_fail);
                }
            }
        });
    }


    /**
     * 邮箱绑定
     *
     * @param email
     * @param vcode
     */
    private void bindEmail(final String email, String vcode) {
        showNoCancelDialog(true, getString(R.string.msg_loading));
        // Email counterpart of bindPhone: it posts to mailbind/ and passes bindType 2, so
        // bindToTarget skips the phone task and the result code.
        CanOkHttp.getInstance().url(Constants.API_MKXQ_URL + "mailbind/").setCacheType(0)
                .setTag(context).add("email", email).add("vcode", vcode).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                if (context == null || context.isFinishing() || toolBar == null) {
                    return;
                }
                closeNoCancelDialog();
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null) {
                    if (resultBean.status == 0) {
                        UserMkxqBean mkxqBean = null;
                        try {
                            mkxqBean = JSON.parseObject(resultBean.data, UserMkxqBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Without a parsed bean, no token is stored and the flow ends in the
                        // bind-failed toast.
                        if (mkxqBean != null) {
                            SetConfigBean.putMkxqToken(context, mkxqBean.token);
                            UserBean userBean = App.getInstance().getUserBean();
                            bindToTarget(userBean.type, userBean.openid, mkxqBean, 2);
                            return;
                        }
                    } else if (!TextUtils.isEmpty(resultBean.msg)) {
                        PhoneHelper.getInstance().show(resultBean.msg);
                        return;
                    }
                }
                PhoneHelper.getInstance().show(R.string.account_bind_fail);
            }

            @Override
            public void onFailure(int e, int code, String message) {
                super.onFailure(e, code, message);
                if (context == null || context.isFinishing() || toolBar == null) {
                    return;
                }
                closeNoCancelDialog();
                if (e == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                } else {
                    PhoneHelper.getInstance().show(R.string.account_bind_fail);
                }
            }
        });
    }

    /**
     * 绑定手机号码修改
     *
     * @param phone
     * @param vcode
     * @param uid
     */
    private void changeBindPhone(final String phone, String vcode, String uid) {
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        // Sends the cached uid with the new number and code. On success the change is applied
        // locally by editing the cached bean; the reply's data is not read.
        CanOkHttp.getInstance().url(Constants.API_MKXQ_URL + "mobilechange/").setCacheType(0)
                .setTag(context).add("mobile", phone).add("vcode", vcode).add("uid", uid).post().setCallBack(
                new CanSimpleCallBack() {

                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                // Computed before the number is overwritten. It is true only when
                                // the account had no number yet, and that is the only case that
                                // posts ACTION_UPDATE_BIND_USER.
                                boolean isBind = TextUtils.isEmpty(userMkxqBean.user.mobile);
                                userMkxqBean.user.mobile = phone;
                                PhoneHelper.getInstance().show(R.string.msg_modify_success);
                                // Stores the edited bean back in App so that later readers of App
                                // see the new number.
                                App.getInstance().setUserMkxqBean(userMkxqBean);
                                if (isBind) {
                                    EventBus.getDefault().post(new Intent("ACTION_UPDATE_BIND_USER"));
                                }
                                // The phone-binding task runs after every successful change,
                                // whether or not it is a first bind, before the screen closes.
                                executePhoneTask();
                                finish();
                                return;
                            } else if (!TextUtils.isEmpty(resultBean.msg)) {
                                PhoneHelper.getInstance().show(resultBean.msg);
                                return;
                            }
                        }
                        PhoneHelper.getInstance().show(R.string.msg_modify_failed);
                    }

                    public void onFailure(int e, int code, String message) {
                        super.onFailure(e, code, message);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        if (e == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(R.string.msg_modify_failed);
                        }
                    }
                });
    }

    /**
     * 绑定邮箱修改
     *
     * @param email
     * @param vcode
     * @param uid
     */
    private void changeBindEmail(final String email, String vcode, String uid) {
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        // Same shape as changeBindPhone but for email, and no task runs after success.
        CanOkHttp.getInstance().url(Constants.API_MKXQ_URL + "mailchange/").setCacheType(0)
                .setTag(context).add("email", email).add("vcode", vcode).add("uid", uid).post().setCallBack(
                new CanSimpleCallBack() {

                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                // Must be read before the assignment below. A previously empty
                                // email makes this a first bind, which triggers the broadcast.
                                boolean isBind = TextUtils.isEmpty(userMkxqBean.user.email);
                                userMkxqBean.user.email = email;
                                PhoneHelper.getInstance().show(R.string.msg_modify_success);
                                App.getInstance().setUserMkxqBean(userMkxqBean);
                                if (isBind) {
                                    EventBus.getDefault().post(new Intent("ACTION_UPDATE_BIND_USER"));
                                }
                                finish();
                                return;
                            } else if (!TextUtils.isEmpty(resultBean.msg)) {
                                PhoneHelper.getInstance().show(resultBean.msg);
                                return;
                            }
                        }
                        PhoneHelper.getInstance().show(R.string.msg_modify_failed);
                    }

                    public void onFailure(int e, int code, String message) {
                        super.onFailure(e, code, message);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        if (e == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(R.string.msg_modify_failed);
                        }
                    }
                });
    }

    /**
     * 修改用户名
     *
     * @param username
     * @param pwd
     * @param uid
     */
    private void changeUName(final String username, String pwd, String uid) {
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        // Sends the new name with the password and the cached uid; the reply's status decides
        // success.
        CanOkHttp.getInstance().url(Constants.API_MKXQ_URL + "namechange/").setCacheType(0)
                .setTag(context).add("username", username).add("pwd", pwd).add("uid", uid).post().setCallBack(
                new CanSimpleCallBack() {

                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                // Only the username is updated locally, and no bind broadcast is
                                // posted.
                                userMkxqBean.user.username = username;
                                PhoneHelper.getInstance().show(R.string.msg_modify_success);
                                App.getInstance().setUserMkxqBean(userMkxqBean);
                                finish();
                                return;
                            } else if (!TextUtils.isEmpty(resultBean.msg)) {
                                PhoneHelper.getInstance().show(resultBean.msg);
                                return;
                            }
                        }
                        PhoneHelper.getInstance().show(R.string.msg_modify_failed);
                    }

                    public void onFailure(int e, int code, String message) {
                        super.onFailure(e, code, message);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        if (e == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(R.string.msg_modify_failed);
                        }
                    }
                });
    }

    /**
     * 关联账号
     * @param type
     * @param openid
     * @param mkxqUserBean
     * @param bindType 1-绑定手机号码 2-绑定邮箱
     */
    private void bindToTarget(String type, String openid, final UserMkxqBean mkxqUserBean, final int bindType) {
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        // Posts the App user's type and openid, the device id, the current user id, a fixed
        // target_type and the new bean's appToken to the binduser interface.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("binduser")).setCacheType(0)
                .setTag(context).add("type", type).add("openid", openid).add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(null)).add("target_type", "mkxq").add("target_token", mkxqUserBean.appToken).post()
                .setCallBack(new CanSimpleCallBack() {

                    @Override
                    public void onFailure(int code, int errorCode, String message) {
                        // The first parameter is the error kind: 2 shows the network error, and
                        // anything else shows a bind failure.
                        if (context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        if (code == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(R.string.account_bind_fail);
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        if (context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            // On success, the new bean replaces App's cached one, and
                            // ACTION_UPDATE_BIND_USER is posted whether a phone or an email was
                            // bound.
                            if (resultBean.status == 0) {
                                PhoneHelper.getInstance().show(R.string.account_bind_success);
                                App.getInstance().setUserMkxqBean(mkxqUserBean);
                                EventBus.getDefault().post(new Intent("ACTION_UPDATE_BIND_USER"));
                                // Only a phone bind runs the task, sets ismkxq to 1 on the stored
                                // UserBean and returns RESULT_OK to the caller; an email bind
                                // finishes without setting a result.
                                if(bindType == 1) {
                                    //当先绑定手机号码时执行任务
                                    executePhoneTask();
                                    UserBean userBean = App.getInstance().getUserBean();
                                    userBean.ismkxq = 1;
                                    App.getInstance().setUserBean(userBean);
                                    // setResult must come before finish so that the caller's
                                    // onActivityResult receives RESULT_OK.
                                    setResult(RESULT_OK);
                                }
                                finish();
                                return;
                            } else if (!TextUtils.isEmpty(resultBean.msg)) {
                                PhoneHelper.getInstance().show(resultBean.msg);
                                return;
                            }
                        }
                        PhoneHelper.getInstance().show(R.string.account_bind_fail);
                    }
                });
    }

    /**
     * 执行绑定手机号码任务 任务ID=3
     */
    private void executePhoneTask() {
        // Runs the task on the activity returned by getTopSecondActivity. If that is null or not a
        // BaseActivity, the task is skipped without any message.
        Activity activity = App.getInstance().getAppCallBack().getTopSecondActivity();
        if (activity != null && activity instanceof BaseActivity) {
            UserTaskNewHelper.getInstance().executeTask((BaseActivity) activity, TaskTriggerType.BIND_USER_PHONE);
        }
    }

}
