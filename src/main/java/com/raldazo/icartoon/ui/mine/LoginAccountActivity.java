/*
 * Signs a user in by one of three routes: phone number plus SMS code, account plus password, or a
 * third-party authorization through CanShare. The first two post to the account server and, on
 * status 0, parse a UserMkxqBean whose appToken goes to login(). The third-party listener set up
 * in initListener sends its platform key and token to login() directly. login() trades platform
 * and token for a UserBean at "getuserinfo", stores it in App, clears local collections and posts
 * login events, then either finishes with RESULT_OK or first opens LoginSetPwdActivity. The field
 * type chooses which form is visible and which action both the login button and the editor done
 * key run.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canshare.CanShare;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.weixin.WeiXinUtils;
import com.comic.shenmanhua.R;
import com.umeng.analytics.MobclickAgent;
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
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.PushUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.utils.report.bean.LoginType;
import com.raldazo.icartoon.view.areacode.AreaCode;
import com.raldazo.icartoon.view.dialog.LoginVerificationDialog;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号登录：手机验证码、密码及第三方登录
 */
public class LoginAccountActivity extends SwipeBackActivity {

    @BindView(R.id.fl_verification_code)
    FrameLayout flVerificationCode;
    @BindView(com.raldazo.icartoon.R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.et_user_name_hint)
    TextView etUserNameHint;
    @BindView(R.id.fl_password)
    FrameLayout flPassword;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(com.raldazo.icartoon.R.id.iv_sina)
    ImageView ivSina;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(com.raldazo.icartoon.R.id.rl_other_login)
    RelativeLayout llOtherLogin;
    @BindView(com.raldazo.icartoon.R.id.send_verification_code)
    TextView sendVerificationCode;
    @BindView(com.raldazo.icartoon.R.id.set_password_eye)
    ImageView setPasswordEye;
    /**
     * Every network, share and timer callback tests toolBar != null together with isFinishing
     * before touching views or dialogs.
     */
    @BindView(com.raldazo.icartoon.R.id.main_toolbar)
    MyToolBar toolBar;
    @BindView(com.raldazo.icartoon.R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(com.raldazo.icartoon.R.id.tv_login_protocol)
    TextView tvLoginProtocol;
    @BindView(com.raldazo.icartoon.R.id.tv_register)
    TextView tvRegister;
    @BindView(com.raldazo.icartoon.R.id.tv_register_induction)
    TextView tvRegisterInduction;
    /**
     * Its tag holds the picked CountryCode and its text shows "+" plus the IsoCode; both are set
     * only by the request-1 branch of onActivityResult. While the tag is null, sendCode gets an
     * empty code and an empty name.
     */
    @BindView(com.raldazo.icartoon.R.id.tv_phone_region_hint)
    TextView tvPhoneRegionHint;
    @BindView(com.raldazo.icartoon.R.id.vie_phone_region_line)
    View viePhoneRegionLine;

    /**
     * Built in initView. Its doVerify callback sends the SMS request again, this time with the
     * image code the user entered.
     */
    private LoginVerificationDialog loginVerificationDialog;
    /**
     * Starts at 1 in initView and is changed only by the tv_register_induction click, which flips
     * it between 0 and 1.
     */
    private int type;//type==0用户名密码登录 type==1手机验证码登录
    /**
     * Value of the optional "task" extra, or null. When non-empty, login posts a second EventBus
     * Intent whose action is this string.
     */
    private String mTask;
    /**
     * 60-second countdown. It is started only after sendsms answers with status 0, and it keeps
     * the resend button unclickable while it runs.
     */
    private TimeCount codeTime;
    /**
     * LoginType key of the last third-party button pressed. The onError and onNoInstall callbacks
     * report failures under this key, because onError receives no platform argument.
     */
    private String thirthPlatform;

    /**
     * All three entry points open LoginAccountUpActivity. They differ only in the extras they
     * attach and in whether a result is requested.
     */
    public static void startActivity(Context mContext) {
        Utils.startActivity(null, mContext, new Intent(mContext, LoginAccountUpActivity.class));
    }

    public static void startActivity(Context mContext, String task) {
        // Stores the value under "task", the same key initView reads into mTask.
        Intent intent = new Intent(mContext, LoginAccountUpActivity.class);
        intent.putExtra("task", task);
        Utils.startActivity(null, mContext, intent);
    }

    public static void startActivityForResult(Context mContext, int requestCode) {
        // The request code is sent both as an extra and as the code passed to
        // Utils.startActivityForResult, with no source view.
        Intent intent = new Intent(mContext, LoginAccountUpActivity.class);
        intent.putExtra("requestCode", requestCode);
        Utils.startActivityForResult(null, mContext, intent, requestCode);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_login_account);
        ButterKnife.bind(this);
        CanShare.getInstance().setWinXinCode(true);
        // 60000 ms in total with a 1000 ms interval, so onTick runs about once a second. Its
        // displayed seconds come from integer division, e.g. 59400 ms left shows 59.
        codeTime = new TimeCount(60000, 1000);
        toolBar.setTextCenter(com.raldazo.icartoon.R.string.msg_login);
        tvLoginProtocol.setText(com.raldazo.icartoon.R.string.msg_login_protocol_remind);
        // type is set to 1 right before the test, so this branch always runs and the phone-code
        // form is the first one shown. It sets the same views as the switch to type 1 in onClick,
        // except that it clears no fields.
        type = 1;//默认为手机验证码登录
        if (type == 1) {
            flVerificationCode.setVisibility(View.VISIBLE);
            flPassword.setVisibility(View.GONE);
            tvForgetPwd.setVisibility(View.INVISIBLE);
            tvRegister.setText(com.raldazo.icartoon.R.string.account_login_by_password);
            etUserName.setHint(com.raldazo.icartoon.R.string.account_input_tel);
            etUserName.setInputType(InputType.TYPE_CLASS_PHONE);
            tvPhoneRegionHint.setVisibility(View.VISIBLE);
            viePhoneRegionLine.setVisibility(View.VISIBLE);
        }
        // getStringExtra returns null when the launching Intent has no "task" extra, and login
        // then skips the extra event.
        mTask = getIntent().getStringExtra("task");
        loginVerificationDialog = new LoginVerificationDialog(this);
        // doVerify sends the dialog's ImageCode along with the same phone and region, so sendCode
        // serializes it into imgCode. verifyCancel does nothing, so the countdown stays unstarted.
        loginVerificationDialog.setVerifyCallback(new LoginVerificationDialog.VerificationCallBack() {
            @Override
            public void doVerify(ImageCode imageCode, String phone, String areaCode, String areaName) {
                sendCode(phone, areaCode, areaName, imageCode);
            }

            @Override
            public void verifyCancel() {

            }
        });

    }

    @OnClick({com.raldazo.icartoon.R.id.set_password_eye, com.raldazo.icartoon.R.id.send_verification_code, com.raldazo.icartoon.R.id.tv_forget_pwd, com.raldazo.icartoon.R.id.btn_login, com.raldazo.icartoon.R.id.tv_register_induction, com.raldazo.icartoon.R.id.tv_login_protocol, com.raldazo.icartoon.R.id.iv_sina, com.raldazo.icartoon.R.id.iv_qq, com.raldazo.icartoon.R.id.iv_weixin, com.raldazo.icartoon.R.id.tv_phone_region_hint})
    public void onClick(View view) {
        if (view.getId() == com.raldazo.icartoon.R.id.set_password_eye) {
            // The check compares against the visible-password variation alone. Any other input
            // type, including the hidden TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD value,
            // switches the field to visible, and the visible value switches it back.
            if (etPassword.getInputType() != (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                setPasswordEye.setImageResource(com.raldazo.icartoon.R.mipmap.icon_login_open);
                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Utils.changeFont(context, etPassword);
            } else {
                setPasswordEye.setImageResource(com.raldazo.icartoon.R.mipmap.icon_login_close);
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Utils.changeFont(context, etPassword);
            }
            // After the input type changes, the cursor is put back at the end of the existing
            // text.
            Editable etable = etPassword.getText();
            Selection.setSelection(etable, etable.length());
        } else if (view.getId() == com.raldazo.icartoon.R.id.tv_forget_pwd) {//忘记密码
            // Uses request code 101. onActivityResult has no case for 101, so whatever that screen
            // returns is not acted on here.
            Utils.startActivityForResult(view, context, new Intent(context, PwdResetFirstActivity.class).putExtra("intent_goto", 0), 101);
        } else if (view.getId() == com.raldazo.icartoon.R.id.btn_login) {//登录
            // The same two-way choice runs in onEditorAction, so the button and the keyboard
            // action always start the same flow.
            if (type == 0) {//用户名密码登录
                authorizationUserAction();
            } else {//手机号码+验证码登录
                phoneLoginAction();
            }
        } else if (view.getId() == com.raldazo.icartoon.R.id.tv_register_induction) {//登录方式引导
            // Each switch clears the user name and the field of the form being hidden, so typed
            // values never carry over between modes. Phone mode uses TYPE_CLASS_PHONE and shows
            // the region picker; password mode uses plain text, hides the picker and shows the
            // forgot-password link. The hint is account_input_tel in both modes.
            if (type == 0) {
                type = 1;
                flVerificationCode.setVisibility(View.VISIBLE);
                flPassword.setVisibility(View.GONE);
                tvForgetPwd.setVisibility(View.INVISIBLE);
                tvRegister.setText(com.raldazo.icartoon.R.string.account_login_by_password);
                etPassword.setText("");
                etUserName.setText("");
                etUserName.setHint(com.raldazo.icartoon.R.string.account_input_tel);
                etUserName.setInputType(InputType.TYPE_CLASS_PHONE);
                tvPhoneRegionHint.setVisibility(View.VISIBLE);
                viePhoneRegionLine.setVisibility(View.VISIBLE);
            } else {
                type = 0;
                flVerificationCode.setVisibility(View.GONE);
                flPassword.setVisibility(View.VISIBLE);
                tvForgetPwd.setVisibility(View.VISIBLE);
                tvRegister.setText(com.raldazo.icartoon.R.string.msg_verification_login);
                etVerificationCode.setText("");
                etUserName.setText("");
                etUserName.setHint(com.raldazo.icartoon.R.string.account_input_tel);
                etUserName.setInputType(InputType.TYPE_CLASS_TEXT);
                tvPhoneRegionHint.setVisibility(View.GONE);
                viePhoneRegionLine.setVisibility(View.GONE);
            }
        } else if (view.getId() == com.raldazo.icartoon.R.id.tv_login_protocol) {//登录协议
            WebActivity.startActivity(context, view, Constants.user_agreement, false, false, true);
        } else if (view.getId() == com.raldazo.icartoon.R.id.iv_sina) {//微博登录
            // Each third-party button shows a wait dialog, starts authorization through shareView
            // and records the platform key. The dialog is closed by the share listener callbacks
            // registered in initListener.
            showNoCancelDialog(true, context.getString(com.raldazo.icartoon.R.string.please_wait_for));
            shareView.sinaLogin();
            thirthPlatform = LoginType.SINA.getKey();
        } else if (view.getId() == com.raldazo.icartoon.R.id.iv_qq) {//qq登录
            showNoCancelDialog(true, context.getString(com.raldazo.icartoon.R.string.please_wait_for));
            shareView.qqLogin();
            thirthPlatform = LoginType.QQ.getKey();
        } else if (view.getId() == com.raldazo.icartoon.R.id.iv_weixin) {//微信登录
            showNoCancelDialog(true, context.getString(com.raldazo.icartoon.R.string.please_wait_for));
            shareView.weiChatLogin();
            thirthPlatform = LoginType.WEIXIN.getKey();
        } else if (view.getId() == com.raldazo.icartoon.R.id.send_verification_code) {//发送验证码
            Utils.noMultiClick(view);
            String phone = etUserName.getText().toString().trim();
            // Only numbers that PhoneHelper accepts are sent. This first request never carries an
            // image code; one is added only on the retry through loginVerificationDialog.
            if (PhoneHelper.getInstance().isPhoneNumber(phone)) {
                Object phoneRegionObject = tvPhoneRegionHint.getTag();
                if (phoneRegionObject == null) {
                    sendCode(phone, "", "", null);
                } else {
                    // The tag is cast to String because onActivityResult stores
                    // areaCode.CountryCode there, and the displayed "+code" text is sent as the
                    // name.
                    String code = (String) phoneRegionObject;
                    String name = tvPhoneRegionHint.getText().toString();
                    sendCode(phone, code, name, null);
                }
            } else {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_input_right_tel);
            }
        } else if (view.getId() == com.raldazo.icartoon.R.id.tv_phone_region_hint) {//获取手机区号
            // Request code 1. The picked AreaCode is applied in the first case of
            // onActivityResult.
            Utils.startActivityForResult(view, context, new Intent(context, AreaCodeActivity.class), 1);
        }
    }

    /**
     * 发送验证码
     * countryCode ：区域码
     */
    private void sendCode(String phone, String countryCode, String countryName, ImageCode imageCode) {
        showNoCancelDialog(true, getString(com.raldazo.icartoon.R.string.msg_waiting));
        // imgCode stays an empty string unless the verification dialog supplied an ImageCode,
        // which fastjson then serializes to JSON text.
        String imgCode = "";
        if (imageCode != null) {
            imgCode = JSON.toJSONString(imageCode);
        }

        // Posts mobile, service, countryCode, imgCode and refresh "0" to the sendsms endpoint.
        // Cache type is 0, and the request is tagged with the activity context.
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("sendsms"))
                .setCacheType(0)
                .setTag(context)
                .add("mobile", phone)
                .add("service", Constants.PRODUCT_NAME)
                .add("countryCode", countryCode)
                .add("imgCode", imgCode)
                .add("refresh", "0")
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // The answer can arrive after the activity is finishing. In that case the
                        // callback returns at once without touching the dialog or any views.
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) {
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_send_failed);
                            return;
                        }
                        // Status 0 starts the countdown and saves the region as "code&name", e.g.
                        // code "A" with name "B" is saved as "A&B". With an empty code it saves an
                        // empty string, so an earlier choice is overwritten.
                        if (resultBean.status == 0) {
                            codeTime.start();
                            if (!TextUtils.isEmpty(countryCode)) {
                                SetConfigBean.putCurrentCountryCode(context, countryCode + "&" + countryName);
                            } else {
                                SetConfigBean.putCurrentCountryCode(context, "");
                            }
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_send_success);
                        } else if (resultBean.status == 1031 || resultBean.status == 1028) {
                            if (!TextUtils.isEmpty(resultBean.msg) && resultBean.status == 1028) {
                                PhoneHelper.getInstance().show(resultBean.msg);
                            }
                            VerificationBean bean = null;
                            try {
                                bean = JSON.parseObject(resultBean.data, VerificationBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (bean == null) {
                                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_send_failed);
                                return;
                            }
                            // The dialog keeps phone and region so that doVerify can repeat the
                            // request with the same values plus the image code.
                            loginVerificationDialog.setData(bean, phone, countryCode, countryName);
                            loginVerificationDialog.show();
                        } else if (!TextUtils.isEmpty(resultBean.msg)) {
                            PhoneHelper.getInstance().show(resultBean.msg);
                        }
                    }

                    @Override
                    public void onFailure(int type, int errorCode, String errorMsg) {
                        super.onFailure(type, errorCode, errorMsg);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        // Failure type 2 shows the network-error message. Every other type shows
                        // the generic send-failed text.
                        if (type == 2) {
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_send_failed);
                        }
                    }
                });
    }

    /**
     * 登录操作
     */
    private void phoneLoginAction() {
        String tel = etUserName.getText().toString().trim();
        String code = etVerificationCode.getText().toString().trim();
        // The phone number is checked before the code, and focus moves only for a bad number. An
        // empty code shows a hint and sends nothing.
        if (TextUtils.isEmpty(tel) || !PhoneHelper.getInstance().isPhoneNumber(tel)) {
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_input_right_tel);
            etUserName.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.account_input_verification_code);
            return;
        }
        phoneLogin(tel, code);
    }

    /**
     * 手机号+验证码登录
     */
    private void phoneLogin(String mobile, String code) {
        showNoCancelDialog(true, getString(com.raldazo.icartoon.R.string.msg_waiting));
        // Posts mobile and vcode to API_MKXQ_URL + "mobilebind/". The response is handled exactly
        // like the password login in authorizationUser.
        CanOkHttp.getInstance().url(Constants.API_MKXQ_URL + "mobilebind/")
                .setCacheType(0)
                .setTag(context)
                .add("mobile", mobile)
                .add("vcode", code)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        ResultBean bean = Utils.getResultBean(response);
                        // Success needs status 0 and data that parses into a UserMkxqBean; its
                        // appToken then goes to login under the "mkxq" key. A non-zero status with
                        // a message reports once and shows that message. Every other outcome,
                        // including status 0 with unparsable data, falls through to the generic
                        // failure below.
                        if (bean != null) {
                            if (bean.status == 0) {
                                UserMkxqBean userBean = null;
                                try {
                                    userBean = JSON.parseObject(bean.data, UserMkxqBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (userBean != null) {
                                    login("mkxq", userBean.appToken, userBean);
                                    return;
                                }
                            } else {
                                if (!TextUtils.isEmpty(bean.msg)) {
                                    reportUserLoginFail(LoginType.MKXQ.getKey());
                                    PhoneHelper.getInstance().show(bean.msg);
                                    return;
                                }
                            }
                        }
                        reportUserLoginFail(LoginType.MKXQ.getKey());
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_login_failed);
                    }

                    @Override
                    public void onFailure(int type, int errorCode, String errorMsg) {
                        super.onFailure(type, errorCode, errorMsg);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        if (type == 2) {
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_login_failed);
                        }
                        // Network failures are reported as well, after the message is shown. If
                        // login() later fails at getuserinfo, it files its own separate report.
                        reportUserLoginFail(LoginType.MKXQ.getKey());
                    }
                });
    }

    /**
     * Bound to the user-name and password fields only, so the done key on the verification-code
     * field does not start a login from here.
     */
    @OnEditorAction({com.raldazo.icartoon.R.id.et_user_name, com.raldazo.icartoon.R.id.et_password})
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 is EditorInfo.IME_ACTION_DONE, and a hardware Enter key event also counts. Returning
        // true consumes the action; any other action returns false and is left to default
        // handling.
        if (actionId == 6 || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (type == 0) {//用户名密码登录
                authorizationUserAction();
            } else {//手机号码+验证码登录
                phoneLoginAction();
            }
            return true;
        }
        return false;
    }

    /**
     * 账户密码登录
     */
    private void authorizationUserAction() {
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Only emptiness is checked here, with no phone-format check as in phone mode. The
        // keyboard is hidden only after both fields pass.
        if (TextUtils.isEmpty(userName)) {
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.account_input_tel);
            etUserName.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.account_input_password);
            return;
        }
        hideKeyBoard(etPassword);
        authorizationUser(userName, password);
    }

    private void authorizationUser(String userName, String password) {
        showNoCancelDialog(true, getString(com.raldazo.icartoon.R.string.msg_waiting));
        // Posts identity and pwd to API_MKXQ_URL + "login/". A status 0 reply is parsed into a
        // UserMkxqBean, whose appToken is passed on to login("mkxq", ...).
        CanOkHttp.getInstance().url(Constants.API_MKXQ_URL + "login/")
                .setCacheType(0)
                .setTag(context)
                .add("identity", userName)
                .add("pwd", password)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        ResultBean bean = Utils.getResultBean(response);
                        if (bean != null) {
                            if (bean.status == 0) {
                                UserMkxqBean userBean = null;
                                try {
                                    userBean = JSON.parseObject(bean.data, UserMkxqBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (userBean != null) {
                                    login("mkxq", userBean.appToken, userBean);
                                    return;
                                }
                            } else {
                                if (!TextUtils.isEmpty(bean.msg)) {
                                    reportUserLoginFail(LoginType.MKXQ.getKey());
                                    PhoneHelper.getInstance().show(bean.msg);
                                    return;
                                }
                            }
                        }
                        reportUserLoginFail(LoginType.MKXQ.getKey());
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_login_failed);
                    }

                    @Override
                    public void onFailure(int type, int errorCode, String errorMsg) {
                        super.onFailure(type, errorCode, errorMsg);
                        if (context == null || context.isFinishing() || toolBar == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        if (type == 2) {
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_login_failed);
                        }
                        reportUserLoginFail(LoginType.MKXQ.getKey());
                    }
                });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // One listener serves the sina, qq and weixin buttons in onClick. Each callback closes the
        // wait dialog that onClick opened, once the activity is still alive.
        shareView.setShareListener(new CanShareListener() {
            @Override
            public void onComplete(int platform, final OauthInfo oauthInfo) {
                // The toast is shown before the liveness check, so it appears even if the activity
                // is already finishing.
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_authorize_success);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                AppLogger.e(String.valueOf(oauthInfo));
                // Maps the platform ints 0, 2 and 4 to the server keys "qq", "weixin" and "sina".
                // Any other value keeps the initial "qq".
                String plat = "qq";
                switch (platform) {
                    case 0:
                        plat = "qq";
                        break;
                    case 2:
                        plat = "weixin";
                        break;
                    case 4:
                        plat = "sina";
                        break;
                }

                closeNoCancelDialog();
                String token = "";
                if (oauthInfo != null) {
                    // For "weixin" the refreshtoken is sent; other platforms send the accesstoken.
                    // With a null oauthInfo, an empty token is sent and the server decides the
                    // outcome.
                    if ("weixin".equals(plat)) {
                        token = oauthInfo.refreshtoken;
                    } else {
                        token = oauthInfo.accesstoken;
                    }
                }
                //第三方登录
                login(plat, token, null);
            }

            @Override
            public void onError() {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_authorize_failed);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
                reportUserLoginFail(thirthPlatform);
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_authorize_cancel);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onNoInstall(int type, String msg) {
                super.onNoInstall(type, msg);
                PhoneHelper.getInstance().show(msg);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
                reportUserLoginFail(thirthPlatform);
            }

            // Receives an authorization code instead of a finished OauthInfo. It replaces the wait
            // dialog with the login wait dialog, then trades the code for a token through
            // WeiXinUtils.
            @Override
            public void onWeiXinLogin(String code) {
                final String TAG = "onWeiXinLogin";
                AppLogger.e(TAG);
                closeNoCancelDialog();
                showNoCancelDialog(false, getString(com.raldazo.icartoon.R.string.login_please_wait_for));
                new WeiXinUtils().getWeiXinToken(code, new CanShareListener() {
                    @Override
                    public void onWeiXinLogin(String code) {
                    }

                    // This callback has no liveness check of its own; login() returns early when
                    // the context is finishing.
                    @Override
                    public void onComplete(int platform, final OauthInfo oauthInfo) {
                        String token = "";
                        if (oauthInfo != null) {
                            token = oauthInfo.refreshtoken;
                        }
                        login("weixin", token, null);
                    }

                    @Override
                    public void onError() {
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_authorize_failed);
                        if (context == null || context.isFinishing() || shareView == null) {
                            return;
                        }
                        closeNoCancelDialog();
                        // Reported under thirthPlatform, which is the weixin key because only the
                        // weixin button leads to this path.
                        reportUserLoginFail(thirthPlatform);
                    }

                    @Override
                    public void onCancel() {
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_authorize_cancel);
                        if (context == null || context.isFinishing() || shareView == null) {
                            return;
                        }
                        closeNoCancelDialog();
                    }
                });
            }
        });
        // Swaps the background of the hint view between its focus and normal drawables as the
        // user-name field gains or loses focus.
        etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                if (etUserNameHint == null) {
                    return;
                }
                if (b) {
                    etUserNameHint.setBackgroundResource(com.raldazo.icartoon.R.drawable.drawable_login_edt_bg_focus);
                } else {
                    etUserNameHint.setBackgroundResource(com.raldazo.icartoon.R.drawable.drawable_login_edt_bg_normal);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 倒计时
     */
    class TimeCount extends CountDownTimer {
        /**
         * Both arguments are in milliseconds and are passed straight to CountDownTimer.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和 计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            if (context == null || context.isFinishing() || toolBar == null) {
                return;
            }
            sendVerificationCode.setText(com.raldazo.icartoon.R.string.msg_reget);
            sendVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (context == null || context.isFinishing() || toolBar == null) {
                return;
            }
            sendVerificationCode.setClickable(false);
            sendVerificationCode.setText(getString(com.raldazo.icartoon.R.string.msg_countdown, millisUntilFinished / 1000));
        }
    }

    /**
     * Final step of all three login routes. The platform is lowercased and sent as "type" with the
     * token, and the server replies with the app's own UserBean. For "mkxq" the UserMkxqBean from
     * the account server is also kept; for third-party logins it is null.
     */
    public void login(@NonNull final String platform, final String token, final UserMkxqBean userMkxqBean) {
        if (context == null || context.isFinishing()) {
            return;
        }
        // When a user is already stored, its Uid is sent as device_uid with this request.
        final UserBean oldUserBean = App.getInstance().getUserBean();
        showNoCancelDialog(false, getString(com.raldazo.icartoon.R.string.login_please_wait_for));
        // Parameters are added to the shared CanOkHttp instance before url() and post() are set.
        CanOkHttp okHttp = CanOkHttp.getInstance();
        okHttp.add("type", platform.toLowerCase());
        okHttp.add("token", token);
        if (oldUserBean != null) {
            okHttp.add("device_uid", oldUserBean.Uid);
        }
        okHttp.setCacheType(0).setTag(context).url(Utils.getInterfaceApi("getuserinfo")).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context.isFinishing() || toolBar == null) {
                    return;
                }
                closeNoCancelDialog();
                UserBean userBean = null;
                try {
                    // The raw response is parsed straight into a UserBean, not through
                    // getResultBean. Any parse error, a null result or an empty Uid counts as a
                    // failed login.
                    userBean = JSON.parseObject(response.toString(), UserBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (userBean == null || TextUtils.isEmpty(userBean.Uid)) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_login_failed);
                    reportUserLoginFail(platform);
                    return;
                }
                // The token sent in is kept as accessToken: the third-party token, or the appToken
                // for "mkxq".
                userBean.logintime = System.currentTimeMillis();
                userBean.accessToken = token;
                App.getInstance().setUserBean(userBean);
                MobclickAgent.onProfileSignIn(userBean.type, userBean.Uid);
                //要删除数据库中以前的收藏
                DBHelper.deleteAll(CollectionBean.class);
                //绑定alias
                PushUtil.setAlias(userBean.Uid);
                //通知
                EventBus.getDefault().post(new Intent("ACTION_LOGIN"));
                if (!TextUtils.isEmpty(mTask)) {
                    EventBus.getDefault().post(new Intent(mTask));
                }
                //记录行为
                RecordUserBehavior.getInstance().reportUserLogin(userBean.Uid, platform, true);
                // The result is set before the needPwd branch, so a caller still gets RESULT_OK if
                // that branch leaves this activity open.
                setResult(RESULT_OK);
                if ("mkxq".equals(platform) && userMkxqBean != null) {
                    App.getInstance().setUserMkxqBean(userMkxqBean);
                    SetConfigBean.putMkxqToken(context, userMkxqBean.token);
                    // When the server says a password is needed, LoginSetPwdActivity opens with
                    // request code 222 and this method returns without finishing. The
                    // UserTaskNewHelper update below is then skipped, and case 222 of
                    // onActivityResult closes this screen later.
                    if (userMkxqBean.user != null && userMkxqBean.user.needPwd) {
                        Utils.startActivityForResult(null, context, new Intent(context, LoginSetPwdActivity.class).putExtra("intent_bean", userMkxqBean), 222);
                        return;
                    }
                }

                // In all other cases the task helper gets the new user and its load tasks, and the
                // activity finishes with RESULT_OK.
                UserTaskNewHelper helper = UserTaskNewHelper.getInstance();
                helper.updateUserBean(userBean);
                helper.initUserLoadTask();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int type, int errorCode, String errorMsg) {
                if (context.isFinishing() || toolBar == null) {
                    return;
                }
                closeNoCancelDialog();
                if (type == 2) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                } else {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_login_failed);
                }
                // The failure is reported under the platform key passed into this call.
                reportUserLoginFail(platform);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Other result codes, and request codes without a case
        // such as 101, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://区号返回
                    if (data != null && data.hasExtra("intent_bean")) {
                        AreaCode areaCode = (AreaCode) data.getSerializableExtra("intent_bean");
                        if (areaCode != null) {
                            // The display text gets a "+" prefix, e.g. IsoCode "44" shows "+44".
                            // The CountryCode is kept as the tag that onClick passes to sendCode.
                            tvPhoneRegionHint.setText("+" + areaCode.IsoCode);
                            tvPhoneRegionHint.setTag(areaCode.CountryCode);
                        }
                    }
                    break;
                // The password-setting screen returned OK, so this screen closes too and passes
                // RESULT_OK on to its own caller.
                case 222:
                    setResult(RESULT_OK);
                    Utils.finish(context);
                    break;
            }
        }
    }

    /**
     * 登录错误上报
     */
    private void reportUserLoginFail(String type) {
        // The report uses the user currently stored in App, which on a failed attempt is whoever
        // was signed in before it.
        UserBean oldUserBean = App.getInstance().getUserBean();
        RecordUserBehavior.getInstance().reportUserLogin(Utils.getUserId(oldUserBean), type, false);
    }
}
