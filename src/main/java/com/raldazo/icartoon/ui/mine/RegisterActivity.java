/*
 * Runs a registration screen that creates an account by phone number or by email, switching
 * between the two modes through the toolbar's right text and the field type. Sending a code posts
 * the phone or email to a send endpoint; on success the shared TimeCount locks the send button for
 * a 60-second countdown, and certain SMS statuses open a LoginVerificationDialog whose callback
 * re-sends with an image code. Submitting validates the fields in a fixed order, then posts to a
 * bind endpoint. When the server reports that the user still needs a password, setPwd posts it
 * with the returned token and finishes with RESULT_OK. Every network callback first checks that
 * the screen is still alive, then closes the blocking wait dialog and shows a result toast.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ImageCode;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserMkxqBean;
import com.raldazo.icartoon.model.VerificationBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.areacode.AreaCode;
import com.raldazo.icartoon.view.dialog.LoginVerificationDialog;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

/**
 * Swipe-back activity holding both registration modes in one layout; the phone and email
 * containers are shown or hidden rather than using separate screens.
 */
public class RegisterActivity extends SwipeBackActivity {
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.et_user_account_phone)
    EditText etUserAccountPhone;
    @BindView(R.id.fl_user_account_phone)
    RelativeLayout flUserAccountPhone;
    @BindView(R.id.et_user_account_email)
    EditText etUserAccountEmail;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.fl_new_password)
    FrameLayout flNewPassword;
    @BindView(R.id.new_eye)
    ImageView newEye;
    @BindView(R.id.fl_user_account_email)
    FrameLayout flUserAccountEmail;
    @BindView(R.id.complete_btn)
    TextView completeBtn;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.fl_verification_code)
    FrameLayout flVerificationCode;
    @BindView(R.id.send_verification_code)
    TextView sendVerificationCode;
    @BindView(R.id.tv_phone_region_hint)
    TextView tvPhoneRegionHint;
    @BindView(R.id.et_user_account_phone_hint)
    TextView etUserAccountPhoneHint;


    /**
     * Single countdown shared by both modes, created once in initView; it is cancelled on mode
     * switch and in onDestroy so no tick touches the send button afterwards.
     */
    TimeCount codeTime;
    /**
     * Registration mode: 0 means phone, any other value means email; switchRegister, onClick and
     * registerUserAction all branch on it.
     */
    int type;


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The content view must be set before ButterKnife.bind, otherwise the bound fields would
        // find no views.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // The agreement text is a string resource containing HTML markup, so it is rendered
        // through Html.fromHtml instead of being set as plain text.
        tvHint.setText(Html.fromHtml(getString(R.string.user_register_agreement)));
        // 60000 ms total with 1000 ms ticks, so the send button counts down about one second at a
        // time for a minute.
        codeTime = new TimeCount(60000, 1000);
        type = 0;

        // The dialog is built up front because sendPhoneCode only fills and shows it when the SMS
        // endpoint asks for extra verification.
        loginVerificationDialog = new LoginVerificationDialog(this);
        loginVerificationDialog.setVerifyCallback(new LoginVerificationDialog.VerificationCallBack() {
            @Override
            public void verifyCancel() {

            }

            @Override
            public void doVerify(ImageCode imageCode, String phone, String areaCode, String areaName) {
                // After the user completes the image check, the SMS request is repeated with the
                // same phone and region plus the serialized image code.
                sendPhoneCode(phone, areaCode, areaName, imageCode);
            }
        });

        // With type just set to 0, the screen opens in phone mode.
        switchRegister();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        toolBar.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling does not fire onFinish, so the button text and clickability are reset
                // by hand on the next two lines.
                codeTime.cancel();
                sendVerificationCode.setText(R.string.account_send_verification_code);
                sendVerificationCode.setClickable(true);
                // Flips between phone and email mode and rebuilds the form; switchRegister also
                // clears every field, so nothing typed in one mode carries over.
                if (type == 0) {
                    type = 1;
                    switchRegister();
                } else {
                    type = 0;
                    switchRegister();
                }
            }
        });

        etUserAccountPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint view may already be unbound when focus changes late, so the listener
                // does nothing in that case.
                if (etUserAccountPhoneHint == null)
                    return;
                if (hasFocus) {
                    etUserAccountPhoneHint.setBackgroundResource(R.drawable.drawable_login_edt_bg_focus);
                } else {
                    etUserAccountPhoneHint.setBackgroundResource(R.drawable.drawable_login_edt_bg_normal);
                }
            }

        });
    }

    /**
     * Shows one account container and hides the other, swaps the toolbar texts and the code hint,
     * empties all four inputs and focuses the visible account field; both branches clear the same
     * four fields in different order.
     */
    private void switchRegister() {
        if (type == 0) {
            toolBar.setTextCenter(getString(R.string.msg_register_by_tel));
            toolBar.setTextRight(getString(R.string.account_bind_mail));

            flUserAccountPhone.setVisibility(View.VISIBLE);
            flUserAccountEmail.setVisibility(View.GONE);
            etVerificationCode.setHint(R.string.account_input_verification_code);

            etUserAccountPhone.setText("");
            etVerificationCode.setText("");
            etNewPassword.setText("");
            etUserAccountEmail.setText("");

            etUserAccountPhone.requestFocus();
        } else {
            toolBar.setTextCenter(getString(R.string.msg_register_by_mail));
            toolBar.setTextRight(getString(R.string.msg_tel));

            flUserAccountEmail.setVisibility(View.VISIBLE);
            flUserAccountPhone.setVisibility(View.GONE);
            etVerificationCode.setHint(R.string.msg_input_mail_verification);

            etUserAccountEmail.setText("");
            etVerificationCode.setText("");
            etNewPassword.setText("");
            etUserAccountPhone.setText("");

            etUserAccountEmail.requestFocus();
        }
    }

    /**
     * One ButterKnife handler for five views, dispatched on the clicked view's id.
     */
    @OnClick({R.id.send_verification_code, R.id.new_eye, R.id.ll_hint,R.id.complete_btn,R.id.tv_phone_region_hint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_verification_code:
                // Both network-triggering clicks go through Utils.noMultiClick to damp rapid
                // repeat taps.
                Utils.noMultiClick(view);
                if (type == 0) {
                    String phone = etUserAccountPhone.getText().toString().trim();
                    if (PhoneHelper.getInstance().isPhoneNumber(phone)) {
                        // The region view's tag holds the CountryCode chosen in onActivityResult
                        // and its text shows "+" plus the IsoCode; with no region picked the tag
                        // is null and empty strings are sent.
                        Object o = tvPhoneRegionHint.getTag();
                        if (o != null) {
                            String countryCode = (String) o;
                            String countryName = (String) tvPhoneRegionHint.getText();
                            sendPhoneCode(phone,countryCode,countryName,null);
                        } else {
                            sendPhoneCode(phone,"","",null);
                        }
                    } else {
                        PhoneHelper.getInstance().show(R.string.msg_input_right_tel);
                    }

                } else {
                    String email = etUserAccountEmail.getText().toString().trim();
                    if (Utils.isValidEmail(email)) {
                        sendEmailVerificationCode(email);
                    } else {
                        PhoneHelper.getInstance().show(R.string.msg_input_right_mail);
                    }
                }
                break;

            case R.id.new_eye:
                if (etNewPassword.getInputType() != 144) {
                    newEye.setImageResource(R.mipmap.icon_login_close);
                    etNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                } else {
                    newEye.setImageResource(R.mipmap.icon_login_open);
                    etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                }
                // Changing the input type can move the caret, so it is put back at the end of the
                // typed password.
                Editable etext = etNewPassword.getText();
                Selection.setSelection(etext, etext.length());
                break;
            case R.id.ll_hint:
                // The icon's tag doubles as the agreement checkbox state: null means unchecked and
                // "" means checked, which registerUserAction tests before submitting.
                if(ivHint.getTag()==null){
                    ivHint.setTag("");
                    ivHint.setImageResource(R.mipmap.ic_agreement_on);
                }else {
                    ivHint.setImageResource(R.mipmap.ic_agreement_off);
                    ivHint.setTag(null);
                }
                break;
            case R.id.complete_btn:
                Utils.noMultiClick(view);
                registerUserAction();
                break;

            case R.id.tv_phone_region_hint:
                // Request code 1 is the value onActivityResult matches to read the chosen region.
                Intent intent=new Intent(context,AreaCodeActivity.class);
                Utils.startActivityForResult(view,context,intent,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 1 and an "intent_bean" extra updates the region;
        // cancelling the picker leaves the previous choice in place.
        if(resultCode==RESULT_OK){
            if(requestCode==1&&data!=null&&data.hasExtra("intent_bean")){

                AreaCode areaCode= (AreaCode) data.getSerializableExtra("intent_bean");
                if(areaCode!=null){
                    // The displayed text and the tag are set together so the send-code click reads
                    // a matching pair, for example "+" plus the IsoCode and the CountryCode.
                    tvPhoneRegionHint.setText("+"+areaCode.IsoCode);
                    tvPhoneRegionHint.setTag(areaCode.CountryCode);
                }
            }


        }
    }

    /**
     * Pressing Done or Enter in the password field submits like the complete button; returning
     * true consumes the action, while false lets other keys behave normally.
     */
    @OnEditorAction(R.id.et_new_password)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The KeyEvent is null for plain IME actions, so it is checked before its key code is
        // read.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            registerUserAction();
            return true;
        }
        return false;
    }

    /**
     * Checks run in this order: account format, non-empty code, non-empty password, password of at
     * least 6 characters, agreement ticked. The first failure shows a toast and stops, and only
     * the account and code fields get focus back.
     */
    private void registerUserAction() {
        if (type == 0) {
            String phone = etUserAccountPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || !PhoneHelper.getInstance().isPhoneNumber(phone)) {
                PhoneHelper.getInstance().show(R.string.msg_input_right_tel);
                etUserAccountPhone.requestFocus();
                return;
            }

            String verifyCode = etVerificationCode.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                PhoneHelper.getInstance().show(R.string.account_input_verification_code);
                etVerificationCode.requestFocus();
                return;
            }

            String pwd = etNewPassword.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                PhoneHelper.getInstance().show(R.string.account_input_password);
                return;
            }

            // Length is counted after trim, so "  abc12 " counts as 5 characters and is rejected.
            if (pwd.length() < 6) {
                PhoneHelper.getInstance().show(R.string.msg_password_length_wrong);
                return;
            }

            // A null tag means the agreement was never ticked, or was unticked again.
            if(ivHint.getTag()==null){
                PhoneHelper.getInstance().show(R.string.msg_confirm_protocol);
                return;
            }

            // The password is not sent to the bind endpoint; it is passed through and used only if
            // the server says the user still needs one.
            registerPhoneAccount(phone, verifyCode, pwd);

        } else {
            String email = etUserAccountEmail.getText().toString().trim();
            if (TextUtils.isEmpty(email) || !Utils.isValidEmail(email)) {
                PhoneHelper.getInstance().show(R.string.msg_input_right_mail);
                etUserAccountEmail.requestFocus();
                return;
            }

            String verifyCode = etVerificationCode.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                PhoneHelper.getInstance().show(R.string.account_input_verification_code);
                etVerificationCode.requestFocus();
                return;
            }

            String pwd = etNewPassword.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                PhoneHelper.getInstance().show(R.string.account_input_password);
                return;
            }

            if (pwd.length() < 6) {
                PhoneHelper.getInstance().show(R.string.msg_password_length_wrong);
                return;
            }

            if(ivHint.getTag()==null){
                PhoneHelper.getInstance().show(R.string.msg_confirm_protocol);
                return;
            }
            registerEmailAccount(email, verifyCode, pwd);
        }
    }

    /**
     * Posts mobile and vcode to the mobilebind endpoint behind a non-cancellable wait dialog. A
     * status-0 reply with a parsable user either continues to setPwd or reports that the account
     * exists; other replies fall through to a failure toast.
     */
    private void registerPhoneAccount(final String phone, String verifyCode, final String pwd) {
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        CanOkHttp.getInstance()
                .url(Constants.API_MKXQ_URL + "mobilebind/")
                .setCacheType(0)
                .setTag(context)
                .add("mobile", phone)
                .add("vcode", verifyCode)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // The reply can arrive after the activity has finished or its views are
                        // gone (toolBar null), so the callback returns before touching the UI.
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }

                        closeNoCancelDialog();
                        // The raw reply is turned into a ResultBean; a null result skips both
                        // branches and ends at the generic failure toast.
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                // 注册成功

                                UserMkxqBean userMkxqBean = null;
                                try {
                                    userMkxqBean = JSON.parseObject(resultBean.data, UserMkxqBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Both inner branches return, so the generic failure toast below
                                // only shows when the data did not parse into a user.
                                if (userMkxqBean != null && userMkxqBean.user != null) {

                                    if (userMkxqBean.user.needPwd) {
                                        // 需要设置密码
                                        setPwd(userMkxqBean.appToken, pwd);
                                    } else {
                                        //曾经设置了密码
                                        PhoneHelper.getInstance().show(R.string.msg_account_exist);
                                    }


                                    return;
                                }
                            } else {
                                // A non-zero status with an empty message is not reported here and
                                // falls through to the generic failure toast.
                                if (!TextUtils.isEmpty(resultBean.msg)) {
                                    PhoneHelper.getInstance().show(resultBean.msg);
                                    return;
                                }
                            }

                        }

                        // Reached when the reply does not parse, when a status-0 reply has no
                        // usable user, or when an error reply carries no message.
                        PhoneHelper.getInstance().show(R.string.msg_register_failed);

                    }

                    @Override
                    public void onFailure(int type, int NetCode, String errorMsg) {
                        super.onFailure(type, NetCode, errorMsg);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }

                        closeNoCancelDialog();


                        // Failure kind 2 shows the network-error text; every other kind shows the
                        // generic registration failure.
                        if(type== 2){
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        }else {
                            PhoneHelper.getInstance().show(R.string.msg_register_failed);
                        }

                    }
                });

    }

    /**
     * Same flow as registerPhoneAccount, but posts to the mailbind endpoint with the value under
     * the "email" key; the parameter named phone carries the email address.
     */
    private void registerEmailAccount(final String phone, String verifyCode, final String pwd) {
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        CanOkHttp.getInstance()
                .url(Constants.API_MKXQ_URL + "mailbind/")
                .setCacheType(0)
                .setTag(context)
                .add("email", phone)
                .add("vcode", verifyCode)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // Same liveness guard as the phone path: a late reply after the screen has
                        // finished is dropped silently.
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                // 注册成功
                                UserMkxqBean userMkxqBean = null;
                                try {
                                    userMkxqBean = JSON.parseObject(resultBean.data, UserMkxqBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // With a parsed user the method always returns after either setPwd
                                // or the account-exists toast.
                                if (userMkxqBean != null && userMkxqBean.user != null) {
                                    if (userMkxqBean.user.needPwd) {
                                        // 需要设置密码
                                        setPwd(userMkxqBean.appToken, pwd);
                                    } else {
                                        //曾经设置了密码
                                        PhoneHelper.getInstance().show(R.string.msg_account_exist);
                                    }


                                    return;
                                }
                            } else {
                                if (!TextUtils.isEmpty(resultBean.msg)) {
                                    PhoneHelper.getInstance().show(resultBean.msg);
                                    return;
                                }
                            }

                        }

                        PhoneHelper.getInstance().show(R.string.msg_register_failed);

                    }

                    @Override
                    public void onFailure(int type, int NetCode, String errorMsg) {
                        super.onFailure(type, NetCode, errorMsg);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();


                        if(type== 2){
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        }else {
                            PhoneHelper.getInstance().show(R.string.msg_register_failed);
                        }


                    }
                });

    }

    /**
     * Final step of registration: posts the token returned by the bind call together with the
     * entered password to the resetpwd endpoint; only a status-0 reply closes the screen.
     */
    private void setPwd(String appToken, String pwd) {
        // The bind callback has already closed its wait dialog, so a new blocking dialog is opened
        // for this second request.
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        CanOkHttp.getInstance()
                .url(Constants.API_MKXQ_URL + "resetpwd/")
                .setCacheType(0)
                .setTag(context)
                .add("token", appToken)
                .add("pwd", pwd)
                .post()
                .setCallBack(new CanSimpleCallBack() {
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
                                // 设置成功
                                PhoneHelper.getInstance().show(R.string.msg_register_success);
                                // The result is set before finish so the calling screen receives
                                // RESULT_OK.
                                setResult(RESULT_OK);
                                finish();

                                return;
                            } else {
                                // A server message is shown as is; without one the generic
                                // registration failure toast below is used.
                                if (!TextUtils.isEmpty(resultBean.msg)) {
                                    PhoneHelper.getInstance().show(resultBean.msg);
                                    return;
                                }
                            }

                        }

                        PhoneHelper.getInstance().show(R.string.msg_register_failed);

                    }

                    @Override
                    public void onFailure(int type, int NetCode, String errorMsg) {
                        super.onFailure(type, NetCode, errorMsg);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();


                        if(type== 2){
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        }else {
                            PhoneHelper.getInstance().show(R.string.msg_register_failed);
                        }
                    }
                });

    }

    /**
     * Inner (non-static) countdown so its callbacks can reach the activity's views and liveness
     * checks.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // The timer may still fire after the activity has finished, so both callbacks check
            // liveness before touching views.
            if (context == null || context.isFinishing() || toolBar == null) {
                return;
            }
            // When the countdown ends, the button offers a resend and becomes clickable again.
            sendVerificationCode.setText(R.string.msg_reget);
            sendVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (context == null || context.isFinishing() || toolBar == null) {
                return;
            }
            // Clickability is turned off on every tick, so the button stays locked for the whole
            // countdown.
            sendVerificationCode.setClickable(false);
            // Integer division drops the milliseconds, so for example 59400 ms left shows as 59
            // seconds.
            sendVerificationCode.setText(getString(R.string.msg_countdown, millisUntilFinished / 1000));
        }
    }


    /************
     *
     * 发送短信
     *
     * @param phone
     */
    private void sendPhoneCode(String phone,String countryCode,String countryName,ImageCode imageCode) {

        // Blocks the screen while the SMS request runs; every callback path closes it once the
        // screen is still alive.
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        String imgCode = "";
        // On the first attempt there is no image code and an empty string is sent; after the
        // dialog check the ImageCode is sent as JSON.
        if (imageCode != null) {
            imgCode = JSON.toJSONString(imageCode);
        }

        // The SMS URL comes from Utils.getInterfaceApi, unlike the other requests here, which
        // build on Constants.API_MKXQ_URL.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("sendsms"))
                .setCacheType(0)
                .setTag(context)
                .add("mobile", phone)
                .add("service", Constants.PRODUCT_NAME)
                .add("countryCode",countryCode)
                .add("imgCode", imgCode)
                .add("refresh", "0")
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }

                        closeNoCancelDialog();

                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            PhoneHelper.getInstance().show(R.string.msg_send_failed);
                            return;
                        }

                        // Only a status-0 reply starts the countdown, so a failed send leaves the
                        // button usable right away.
                        if (resultBean.status == 0) {
                            codeTime.start();
                            // The chosen region is saved as code and name joined by "&", for
                            // example code C and name "+N" become "C&+N"; with no region picked an
                            // empty value is saved.
                            if(!TextUtils.isEmpty(countryCode)){
                                SetConfigBean.putCurrentCountryCode(context,countryCode+"&"+countryName);
                            }else {
                                SetConfigBean.putCurrentCountryCode(context,"");
                            }
                            PhoneHelper.getInstance().show(R.string.msg_send_success);
                        } else if (resultBean.status == 1031 || resultBean.status == 1028) {

                            // Statuses 1031 and 1028 both lead to the image verification dialog;
                            // only 1028 first shows the server's message, and only when it is
                            // non-empty.
                            if(resultBean.status== 1028&&!TextUtils.isEmpty(resultBean.msg)){
                                PhoneHelper.getInstance().show(resultBean.msg);
                            }

                            VerificationBean data = null;

                            try {
                                // If the verification data cannot be parsed or comes back null, a
                                // send failure is shown and no dialog opens.
                                data = JSON.parseObject(resultBean.data, VerificationBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();

                                PhoneHelper.getInstance().show(R.string.msg_send_failed);
                                return;
                            }

                            if (data == null) {

                                PhoneHelper.getInstance().show(R.string.msg_send_failed);

                                return;
                            }

                            // The dialog keeps the phone and region so its doVerify callback can
                            // call sendPhoneCode again with the same values.
                            loginVerificationDialog.setData(data, phone,countryCode,countryName);

                            loginVerificationDialog.show();

                        } else {
                            // Any other status shows the server message only when one is present;
                            // otherwise nothing is shown.
                            if(!TextUtils.isEmpty(resultBean.msg))
                                PhoneHelper.getInstance().show(resultBean.msg);
                        }


                    }

                    @Override
                    public void onFailure(int type, int NetCode, String errorMsg) {
                        super.onFailure(type, NetCode, errorMsg);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();



                        // Failure kind 2 shows the network error; all other kinds show the send
                        // failure.
                        if(type== 2){
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        }else {
                            PhoneHelper.getInstance().show(R.string.msg_send_failed);
                        }

                    }
                });

    }


    /**
     * Posts the email with a fixed service value to the mailvc endpoint; a status-0 reply starts
     * the same countdown used for SMS.
     */
    private void sendEmailVerificationCode(String email) {
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        CanOkHttp.getInstance()
                .url(Constants.API_MKXQ_URL + "mailvc/")
                .setCacheType(0)
                .setTag(context)
                .add("email", email)
                .add("service", "kmn")
                .post()
                .setCallBack(new CanSimpleCallBack() {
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
                                codeTime.start();
                                PhoneHelper.getInstance().show(R.string.msg_send_success);
                                return;
                            } else {
                                // An error reply with a message shows it and returns; one without
                                // a message falls through to the generic send-failure toast.
                                if (!TextUtils.isEmpty(resultBean.msg)) {
                                    PhoneHelper.getInstance().show(resultBean.msg);
                                    return;
                                }

                            }

                        }
                        // Reached when the reply does not parse or carries an error without a
                        // message.
                        PhoneHelper.getInstance().show(R.string.msg_send_failed);

                    }

                    @Override
                    public void onFailure(int type, int NetCode, String errorMsg) {
                        super.onFailure(type, NetCode, errorMsg);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }

                        closeNoCancelDialog();


                        // Failure kind 2 shows the network error; all other kinds show the send
                        // failure.
                        if(type== 2){
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        }else {
                            PhoneHelper.getInstance().show(R.string.msg_send_failed);
                        }
                    }
                });

    }


    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity goes away so no further ticks run.
        codeTime.cancel();
        super.onDestroy();
    }

    /**
     * Created in initView and reused across sends; sendPhoneCode fills it with fresh data each
     * time before showing it.
     */
    private LoginVerificationDialog loginVerificationDialog;

}
