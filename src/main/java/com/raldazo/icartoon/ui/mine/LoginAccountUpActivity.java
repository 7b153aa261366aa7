/*
 * Runs the login screen in two modes: password login against the mkxq login endpoint, and phone
 * login by SMS code. It also offers QQ, WeChat and Sina sign-in through CanShare. Every successful
 * route ends in login(), which trades a source name and token for a UserBean at the getuserinfo
 * endpoint, stores it app-wide, clears local collections, posts EventBus intents and finishes with
 * RESULT_OK. The type field picks the mode; the text watchers, the agreement checkbox and the
 * login handlers all read it, and every login path first requires the agreement box to be checked.
 * Follow-up screens report back through onActivityResult under request codes 222 and 223.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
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
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canshare.CanShare;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.weixin.WeiXinUtils;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ImageCode;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserMkxqBean;
import com.raldazo.icartoon.model.VerificationBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.PushUtil;
import com.raldazo.icartoon.utils.SkinUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.areacode.AreaCode;
import com.raldazo.icartoon.view.dialog.LoginVerificationDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * 账号登录页面 包括手机登录
 */

public class LoginAccountUpActivity extends SwipeBackActivity {

    /**
     * The view fields below are injected by ButterKnife.bind in initView and cannot be used before
     * that call. The network callbacks treat a null flToolbar as a sign that the views are gone
     * and stop early.
     */
    @BindView(com.comic.shenmanhua.R.id.iv_login_log)
    ImageView ivLoginLog;
    @BindView(com.comic.shenmanhua.R.id.cb_user_agreement)
    AppCompatCheckBox cbUserAgreement;
    @BindView(com.comic.shenmanhua.R.id.iym_iv_bg)
    ImageView iymIvBg;
    @BindView(com.comic.shenmanhua.R.id.iv_clear_user_account)
    ImageView ivClearUserAccount;
    @BindView(R.id.et_user_pwd)
    EditText etUserPwd;
    @BindView(com.comic.shenmanhua.R.id.et_user_account)
    EditText etUserAccount;
    @BindView(com.comic.shenmanhua.R.id.iv_close)
    ImageView ivClose;
    @BindView(com.comic.shenmanhua.R.id.iv_qq)
    ImageView ivQq;
    @BindView(com.raldazo.icartoon.R.id.iv_sina)
    ImageView ivSina;
    @BindView(com.comic.shenmanhua.R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.set_password_eye)
    ImageView setPasswordEye;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;
    @BindView(R.id.tv_login_switch)
    TextView tvLoginSwitch;
    @BindView(R.id.tv_phone_login_hint)
    TextView tvPhoneLoginHint;
    @BindView(R.id.tv_phone_region_hint)
    TextView tvPhoneRegionHint;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(com.comic.shenmanhua.R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.ll_other_login)
    RelativeLayout llOtherLogin;
    @BindView(R.id.ll_user_agreement)
    LinearLayout llUserAgreement;
    @BindView(R.id.ll_user_pwd)
    LinearLayout llUserPwd;
    @BindView(R.id.ll_user_pwd_line)
    View llUserPwdLine;
    @BindView(com.raldazo.icartoon.R.id.fl_toolbar)
    FrameLayout flToolbar;
    /**
     * initView starts in phone mode (1). The switch link and an intent_other extra can change it,
     * and the account watcher, the checkbox listener and the login handlers branch on it.
     */
    private int type; // 0 账号登录 ， 1手机登录
    /**
     * Action string from the "task" extra. After a successful login it is wrapped in an Intent and
     * posted on EventBus, but only when it is non-empty.
     */
    private String mTask;
    /**
     * Read from the "requestCode" extra in initView, defaulting to -1 when the extra is absent.
     */
    private int requestCode;
    /**
     * Created once in initView. sendCode shows it when the server answers with status 1031 or
     * 1028, and its doVerify callback calls sendCode again with the ImageCode it collected.
     */
    private LoginVerificationDialog loginVerificationDialog;

    public static void startActivity(Context context) {
        // Opens the screen with no extras, so mTask stays null and no task event is posted after
        // login.
        Utils.startActivity(null, context, new Intent(context, LoginAccountUpActivity.class));
    }

    public static void startActivity(Context context, String task) {
        Intent intent = new Intent(context, LoginAccountUpActivity.class);
        // The task string comes back as an EventBus Intent action once login succeeds or a
        // follow-up screen returns RESULT_OK.
        intent.putExtra("task", task);
        Utils.startActivity(null, context, intent);
    }

    public static void startActivityForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, LoginAccountUpActivity.class);
        // The code is sent both as an extra and as the real request code, so the caller gets
        // RESULT_OK in its onActivityResult after login.
        intent.putExtra("requestCode", requestCode);
        Utils.startActivityForResult(null, context, intent, requestCode);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        int contentViewId = R.layout.activity_login_account_up;
        // The layout is chosen by platform: the default, the "other" layout for Ism, Smh and Mht,
        // and the iym layout. The iym check runs last, so it wins if more than one flag is true.
        if (PlatformBean.isIsm() || PlatformBean.isSmh() || PlatformBean.isMht()) contentViewId = R.layout.activity_login_account_up_other;
        if (PlatformBean.isIym()) contentViewId = R.layout.activity_login_account_up_iym;
        setContentView(contentViewId);
        ButterKnife.bind(this);
        // Phone mode is the starting state; initUserAccount, called at the end of this method, may
        // switch to account mode when a prefilled account arrives.
        type = 1;
        // On Mht the toolbar is made transparent and the close icon is tinted with the primary
        // color, so both stay visible over the screen background.
        if (PlatformBean.isMht()) {
            flToolbar.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
            tvLoginSwitch.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
            Drawable drawable = Utils.tintDrawable(getResources().getDrawable(R.drawable.svg_web_close), App.getInstance().getResources().getColor(R.color.colorPrimary));
            ivClose.setImageDrawable(drawable);
        }
        //协议
        final SpannableString spannableString = new SpannableString("\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u300a\u7528\u6237\u534f\u8bae\u300b\u53ca\u300a\u7528\u6237\u9690\u79c1\u653f\u7b56\u300b");
        // end1 is the full text length. Characters 6 up to 12 and 13 up to the end get the color
        // and a click handler, and character 12 between them stays plain. These indexes are tied
        // to this exact string, so they must move with any change to its text.
        int end1=spannableString.length();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FC6976"));
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#FC6976"));
        spannableString.setSpan(foregroundColorSpan, 6, 12, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan1, 13,end1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        // Opens Constants.user_agreement in WebActivity only when it is non-empty. updateDrawState
        // turns off the underline that ClickableSpan draws by default.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!TextUtils.isEmpty(Constants.user_agreement)) {
                    WebActivity.startActivity(context, widget, Constants.user_agreement, false, false, true);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 6, 12, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        // Same as the first span, but for the privacy policy page in Constants.user_ysxy.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!TextUtils.isEmpty(Constants.user_ysxy)) {
                    WebActivity.startActivity(context, widget, Constants.user_ysxy, false, false, true);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 13, end1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        // setMovementMethod is what makes the spans clickable at all. The highlight color is
        // semi-transparent grey, with alpha 0x36.
        tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());//必须要加上此语句，否则clickablespan不生效，虽然不影响click事件
        tvUserAgreement.setHighlightColor(Color.parseColor("#36969696"));//设置点击textview控件时的高亮背景色
        tvUserAgreement.setText(spannableString);
        // Read after the views are set up; mTask stays null and requestCode is -1 when the extras
        // are missing.
        mTask = getIntent().getStringExtra("task");
        requestCode = getIntent().getIntExtra("requestCode", -1);
        // The toolbar is stretched to cover the status bar. For example, with a status bar of 72
        // px and 44 dp equal to 132 px at 3x density, the height becomes 204 px. The layout params
        // are cast to RelativeLayout, so the parent must be a RelativeLayout in every layout
        // variant.
        if (Utils.isMaxLOLLIPOP()) {
            int statusBarHeight = getStatusBarHeight();
            int tbHeight = PhoneHelper.getInstance().dp2Px(44);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flToolbar.getLayoutParams();
            layoutParams.height = tbHeight + statusBarHeight;
            flToolbar.setLayoutParams(layoutParams);

            if (PlatformBean.isIym()) {
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) iymIvBg.getLayoutParams();
                // The iym header image grows by the same status bar height on top of its 170 dp,
                // so it stays lined up under the taller toolbar.
                layoutParams2.height = statusBarHeight + PhoneHelper.getInstance().dp2Px(170);
                iymIvBg.setLayoutParams(layoutParams2);
            }
        }
        // The button stays disabled until a watcher or the agreement listener finds valid input.
        btnLogin.setEnabled(false);
        //初始化登录弹窗
        loginVerificationDialog = new LoginVerificationDialog(this);
        loginVerificationDialog.setVerifyCallback(new LoginVerificationDialog.VerificationCallBack() {
            @Override
            public void doVerify(ImageCode imageCode, String phoneNumber, String countryCode, String countryName) {
                sendCode(phoneNumber, countryCode, countryName, imageCode);
            }

            @Override
            public void verifyCancel() {

            }
        });
        // The string resource holds HTML, and Html.fromHtml turns its markup into styled text.
        tvLoginAgreement.setText(Html.fromHtml(getString(R.string.user_agreement)));
        //初始化登录账号
        initUserAccount(getIntent());
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // One listener handles all three third-party logins. Each branch closes the waiting dialog
        // shown by onViewClicked, and the success paths go on to login().
        shareView.setShareListener(new CanShareListener() {
            @Override
            public void onComplete(int type, OauthInfo info) {
                PhoneHelper.getInstance().show(R.string.msg_authorize_success);
                // The toast is shown before this guard, so the user sees the result even if the
                // screen is finishing. Dialog work is skipped once the activity or shareView is
                // gone.
                if (context == null || context.isFinishing()) return;
                if (shareView == null) return;
                AppLogger.e(String.valueOf(info));
                String userSource = "qq";
                // The platform type maps to the server's source name: 0 is qq, 2 is weixin and 4
                // is sina. Any other value keeps the default "qq".
                switch (type) {

                    case 0:
                        userSource = "qq";
                        break;
                    case 2:
                        userSource = "weixin";
                        break;
                    case 4:
                        userSource = "sina";
                        break;
                }
                closeNoCancelDialog();
                // WeChat sends its refresh token and the other platforms send their access token.
                // When info is null the token stays an empty string, and login() is still called
                // with it.
                String finalToken = "";
                if (info != null) {
                    if ("weixin".equals(userSource)) {//微信需要换取的是refreshtoken
                        finalToken = info.refreshtoken;
                    } else {
                        finalToken = info.accesstoken;
                    }
                }
                login(userSource, finalToken, null);
            }

            @Override
            public void onError() {
                PhoneHelper.getInstance().show(R.string.msg_authorize_failed);
                if (context == null || context.isFinishing()) return;
                if (shareView == null) return;
                closeNoCancelDialog();
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(R.string.msg_authorize_cancel);
                if (context == null || context.isFinishing()) return;
                if (shareView == null) return;
                closeNoCancelDialog();
            }

            @Override
            public void onNoInstall(int type, String msg) {
                // The message comes from CanShare and is shown as is, then the waiting dialog is
                // closed.
                super.onNoInstall(type, msg);
                PhoneHelper.getInstance().show(msg);
                if (context == null || context.isFinishing()) return;
                if (shareView == null) return;
                closeNoCancelDialog();
            }

            @Override
            public void onWeiXinLogin(String code) {
                AppLogger.e("onWeiXinLogin" + code);
                closeNoCancelDialog();
                showNoCancelDialog(false, getString(R.string.login_please_wait_for));
                WeiXinUtils weiXinUtils = new WeiXinUtils();
                weiXinUtils.getWeiXinToken(code, new CanShareListener() {
                    @Override
                    public void onComplete(int type, OauthInfo info) {
                        String finalToken = "";
                        if (info != null) {
                            // As in the outer listener, WeChat passes its refresh token. This
                            // branch does not close the dialog itself; login() shows its own
                            // dialog and closes it when the response arrives.
                            finalToken = info.refreshtoken;//微信需要换取的是refreshtoken
                        }
                        login("weixin", finalToken, null);
                    }

                    @Override
                    public void onError() {
                        PhoneHelper.getInstance().show(R.string.msg_authorize_failed);
                        if (context == null || context.isFinishing()) return;
                        if (shareView == null) return;
                        closeNoCancelDialog();
                    }

                    @Override
                    public void onCancel() {
                        PhoneHelper.getInstance().show(R.string.msg_authorize_cancel);
                        if (context == null || context.isFinishing()) return;
                        if (shareView == null) return;
                        closeNoCancelDialog();
                    }

                    @Override
                    public void onWeiXinLogin(String code) {

                    }
                });

            }
        });
        etUserAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean empty = TextUtils.isEmpty(s);
                ivClearUserAccount.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
                boolean pwdCheck = etUserPwd.getText().toString().trim().length() >= 6;
                if (type == 1) {
                    btnLogin.setEnabled(!empty && PhoneHelper.getInstance().isPhoneNumber(String.valueOf(s)) && cbUserAgreement.isChecked());
                } else {
                    btnLogin.setEnabled(!empty && pwdCheck && cbUserAgreement.isChecked());
                }
            }
        });
        etUserPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The mascot image changes while the password field has focus and changes back
                // when focus leaves.
                if (hasFocus) {
                    ivLoginLog.setImageResource(R.mipmap.icon_login_cat2);
                } else {
                    ivLoginLog.setImageResource(R.mipmap.icon_login_cat);
                }
            }
        });

        etUserPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean pwdCheck = s.toString().trim().length() >= 6;
                btnLogin.setEnabled(pwdCheck && !TextUtils.isEmpty(etUserAccount.getText()) && cbUserAgreement.isChecked());
            }
        });
        cbUserAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Editable etUserAccountText = etUserAccount.getText();
                boolean empty = TextUtils.isEmpty(etUserAccountText);
                boolean pwdCheck = etUserPwd.getText().toString().trim().length() >= 6;
                if (type == 1) {
                    btnLogin.setEnabled(!empty && PhoneHelper.getInstance().isPhoneNumber(String.valueOf(etUserAccountText)) && cbUserAgreement.isChecked());
                } else {
                    btnLogin.setEnabled(!empty && pwdCheck && cbUserAgreement.isChecked());
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isThemeMain() {
        // Returning true tells SwipeBackActivity to use its main theme handling for this screen.
        return true;
    }

    @OnClick({R.id.tv_cb_user_agreement_hint, R.id.tv_login_agreement, R.id.tv_phone_region_hint, R.id.iv_close
            , R.id.tv_login_switch, R.id.iv_clear_user_account, R.id.set_password_eye
            , R.id.tv_forget_pwd, R.id.btn_login, R.id.iv_sina
            , R.id.iv_qq, R.id.iv_weixin})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Called on every click before dispatch, to keep repeated taps from being handled more
        // than once.
        Utils.noMultiClick(view);
        if (id == R.id.iv_close) {
            Utils.finish(this);

        } else if (id == R.id.tv_login_switch) {
            // Both branches clear the account text. That fires the account watcher, which finds it
            // empty and disables the button, so no input from the old mode carries over.
            if (type == 0) {
                type = 1;
                tvPhoneRegionHint.setVisibility(View.VISIBLE);
                tvPhoneLoginHint.setVisibility(View.VISIBLE);
                tvForgetPwd.setVisibility(View.GONE);
                llUserPwd.setVisibility(View.GONE);
                llUserPwdLine.setVisibility(View.GONE);
                ivLoginLog.setImageResource(R.mipmap.icon_login_cat);
                etUserAccount.setText("");
                etUserAccount.setInputType(InputType.TYPE_CLASS_PHONE);
                etUserAccount.setHint(R.string.account_input_tel);
                tvLoginSwitch.setText(R.string.account_login_up_by_account);
                btnLogin.setText(R.string.account_get_verification_code);
            } else {
                type = 0;
                tvPhoneRegionHint.setVisibility(View.GONE);
                tvPhoneLoginHint.setVisibility(View.GONE);
                tvForgetPwd.setVisibility(View.VISIBLE);
                llUserPwd.setVisibility(View.VISIBLE);
                llUserPwdLine.setVisibility(View.VISIBLE);
                ivLoginLog.setImageResource(R.mipmap.icon_login_cat);
                etUserAccount.setText("");
                etUserAccount.setInputType(InputType.TYPE_CLASS_TEXT);
                etUserAccount.setHint(R.string.account_login_up_by_account_input_hint);
                etUserAccount.requestFocus();
                tvLoginSwitch.setText(R.string.account_login_up_by_phone);
                etUserPwd.setText("");
                // A visible password uses TYPE_TEXT_VARIATION_NORMAL (0) plus VISIBLE_PASSWORD
                // (0x90), which is 0x90. A hidden one is TYPE_CLASS_TEXT (0x1) plus
                // TYPE_TEXT_VARIATION_PASSWORD (0x80), which is 0x81. Leaving account mode resets
                // a visible password to hidden so it is masked on return.
                if (etUserPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_NORMAL + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    setPasswordEye.setImageResource(R.mipmap.icon_login_close);
                    etUserPwd.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Utils.changeFont(context, etUserPwd);
                }
                btnLogin.setText(R.string.msg_login);
            }
        } else if (id == R.id.iv_clear_user_account) {
            etUserAccount.setText("");
        } else if (id == R.id.set_password_eye) {
            // Toggles between the two input types 0x90 and 0x81, using the same comparison as the
            // mode switch. Utils.changeFont is called after each change of input type.
            if (etUserPwd.getInputType() != (InputType.TYPE_TEXT_VARIATION_NORMAL + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                setPasswordEye.setImageResource(R.mipmap.icon_login_open);
                etUserPwd.setInputType(InputType.TYPE_TEXT_VARIATION_NORMAL + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Utils.changeFont(context, etUserPwd);
            } else {
                setPasswordEye.setImageResource(R.mipmap.icon_login_close);
                etUserPwd.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Utils.changeFont(context, etUserPwd);
            }
            Editable editable = etUserPwd.getText();
            // Changing the input type can move the cursor, so it is put back at the end of the
            // password.
            Selection.setSelection(editable, editable.length());
        } else if (id == R.id.tv_forget_pwd) {
            //忘记密码
            Intent intent = new Intent(context, PwdResetFirstActivity.class);
            // Opens the reset screen with intent_goto 0 under request code 101. onActivityResult
            // has no case for 101, so the result only reaches the superclass.
            intent.putExtra("intent_goto", 0);
            Utils.startActivityForResult(view,context, intent,101);

        } else if (id == R.id.btn_login) {
            // Checked here as well as in the watchers, so a tap on the button or an editor action
            // without the agreement only shows the hint.
            if (!cbUserAgreement.isChecked()) {
                PhoneHelper.getInstance().show(R.string.user_agreement_ysxy_hint);
                return;
            }
            if (type == 0) {
                // Account mode checks the account and password directly; phone mode starts the SMS
                // code flow.
                authorizationUserAction();
            } else {
                phoneLoginSendCodeAction();
            }

        } else if (id == R.id.iv_sina) {
            if (!cbUserAgreement.isChecked()) {
                PhoneHelper.getInstance().show(R.string.user_agreement_ysxy_hint);
                return;
            }
            // The non-cancelable wait dialog stays up until the share listener reports complete,
            // error, cancel or not installed.
            showNoCancelDialog(true, context.getString(R.string.please_wait_for));
            shareView.sinaLogin();

        } else if (id == R.id.iv_qq) {
            if (!cbUserAgreement.isChecked()) {
                PhoneHelper.getInstance().show(R.string.user_agreement_ysxy_hint);
                return;
            }
            showNoCancelDialog(true, context.getString(R.string.please_wait_for));
            shareView.qqLogin();

        } else if (id == R.id.iv_weixin) {
            if (!cbUserAgreement.isChecked()) {
                PhoneHelper.getInstance().show(R.string.user_agreement_ysxy_hint);
                return;
            }
            showNoCancelDialog(true, context.getString(R.string.please_wait_for));
            shareView.weiChatLogin();
        } else if (id == R.id.tv_phone_region_hint) {
            // 选择国籍代码
            Utils.startActivityForResult(view,context, new Intent(context, AreaCodeActivity.class), 1);
        } else if (id == R.id.tv_login_agreement) {
            WebActivity.startActivity(context, view, Constants.user_agreement, false, false, true);
        } else if (id == R.id.tv_cb_user_agreement_hint) {
            // The hint label flips the checkbox, which fires its change listener and recomputes
            // whether the button is enabled.
            cbUserAgreement.setChecked(!cbUserAgreement.isChecked());
        }
    }

    /**
     * Posts the lowercased source, the token and, when a user bean exists, its Uid as device_uid
     * to getuserinfo. On success it replaces the app user and finishes. For mkxq logins that need
     * a password, it hands off to LoginSetPwdActivity instead.
     */
    public void login(@NonNull final String userSource, final String finalToken, final UserMkxqBean userMkxqBean) {
        // Skips the request when the screen is already finishing, so no dialog is shown on a
        // closed activity.
        if (context == null || context.isFinishing()) return;
        final UserBean userBean = App.getInstance().getUserBean();
        showNoCancelDialog(false, getString(R.string.login_please_wait_for));
        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        canOkHttp.add("type", userSource.toLowerCase());
        canOkHttp.add("token", finalToken);
        if (userBean != null) {
            canOkHttp.add("device_uid", userBean.Uid);
        }
        canOkHttp.setCacheType(0).setTag(context).url(Utils.getInterfaceApi("getuserinfo")).post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onFailure(int code, int subCode, String msg) {
                        // Failure code 2 gets the network error message; every other code gets the
                        // generic login failure message.
                        if (context.isFinishing()) return;
                        if (flToolbar == null) return;
                        closeNoCancelDialog();
                        if (code == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(R.string.msg_login_failed);
                        }
                    }

                    @Override
                    public void onResponse(Object data) {
                        if (context.isFinishing()) return;
                        if (flToolbar == null) return;
                        closeNoCancelDialog();
                        UserBean loginUser = null;
                        try {
                            loginUser = JSON.parseObject(data.toString(), UserBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A reply that cannot be parsed as JSON, or one without a Uid, counts as a
                        // failed login.
                        if (loginUser == null || TextUtils.isEmpty(loginUser.Uid)) {
                            PhoneHelper.getInstance().show(R.string.msg_login_failed);
                            return;
                        }
                        // The login time and the token used for this login are stored on the user
                        // before it is saved.
                        loginUser.logintime = System.currentTimeMillis();
                        loginUser.accessToken = finalToken;
                        // For mkxq, the UserMkxqBean and its token are saved first. If the server
                        // flags needPwd, control goes to LoginSetPwdActivity under code 222 and
                        // returns before the app user is replaced. That flow finishes in
                        // onActivityResult.
                        if ("mkxq".equals(userSource)) {
                            //mkxq需要保存token
                            if (userMkxqBean != null) {
                                App.getInstance().setUserMkxqBean(userMkxqBean);
                                //保存app的token
                                SetConfigBean.putMkxqToken(context, userMkxqBean.token);
                                if (userMkxqBean != null && userMkxqBean.user != null) {
                                    //需要补充密码
                                    if (userMkxqBean.user.needPwd) {

                                        //需要跳转补充密码页面
                                        LoginSetPwdActivity.startActivityForResult(context, 222, userMkxqBean, loginUser);
                                        return;
                                    }
                                }
                            }
                        }
                        //登录
                        SkinUtil.putUserUseSkinInfo(context, SetConfigBean.getCurrentUserId(context), "");
                        // The skin info is reset for the id SetConfigBean reports here, which is
                        // read before the new user bean is stored.
                        App.getInstance().setUserBean(loginUser);
                        // 清除本地收藏书籍
                        DBHelper.deleteAll(CollectionBean.class);
                        // The push alias is set to the new Uid, and the optional task intent is
                        // posted so the caller can resume its action.
                        PushUtil.setAlias(loginUser.Uid);
                        if (!TextUtils.isEmpty(mTask)) {
                            EventBus.getDefault().post(new Intent(mTask));
                        }
                        MobclickAgent.onProfileSignIn(loginUser.type, loginUser.Uid);
                        // The task helper gets the new user and reloads that user's tasks before
                        // the global login event is posted.
                        UserTaskNewHelper userTaskNewHelper = UserTaskNewHelper.getInstance();
                        userTaskNewHelper.updateUserBean(loginUser);
                        userTaskNewHelper.initUserLoadTask();
                        // ACTION_LOGIN is posted on EventBus before RESULT_OK is set and the
                        // screen closes.
                        EventBus.getDefault().post(new Intent("ACTION_LOGIN"));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These two request codes are forwarded to Tencent.onActivityResultData with CanShare's
        // listener, so the QQ login result reaches the share listener. This happens for every
        // result code.
        if (requestCode == 11101 || requestCode == 10102) {
            if (CanShare.getInstance().getiUiListener() != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, CanShare.getInstance().getiUiListener());
            }
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Codes 222 and 223 come back from the set-password screen and the phone code
                // screen. Both post the task intent, pass RESULT_OK on to the caller and close
                // this screen.
                case 222:
                    if (!TextUtils.isEmpty(mTask)) {
                        EventBus.getDefault().post(new Intent(mTask));
                    }
                    setResult(RESULT_OK);
                    Utils.finish(context);
                    return;
                case 223:
                    if (!TextUtils.isEmpty(mTask)) {
                        EventBus.getDefault().post(new Intent(mTask));
                    }
                    setResult(RESULT_OK);
                    Utils.finish(context);
                    return;
                case 1:
                    // 选择国籍代码
                    if (data != null && data.hasExtra("intent_bean")) {
                        Serializable serializable = data.getSerializableExtra("intent_bean");
                        if (serializable != null) {
                            AreaCode areaCode = (AreaCode) serializable;
                            tvPhoneRegionHint.setText("+" + areaCode.IsoCode);
                            tvPhoneRegionHint.setTag(areaCode.CountryCode);
                        }
                    }
                    break;

            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with intent_other switches a running screen to account mode with that
        // account filled in.
        initUserAccount(intent);
    }

    @OnEditorAction({R.id.et_user_account, R.id.et_user_pwd})
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires on the keyboard's done action or on Enter from a hardware keyboard, from either
        // field.
        if (actionId == EditorInfo.IME_ACTION_DONE /* 软键盘完成键 */
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER /* 物理键盘确认 */)) {
            // For a key event only ACTION_DOWN acts, so one Enter press does not start two
            // requests. Other actions are still consumed.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
            if (!cbUserAgreement.isChecked()) {
                PhoneHelper.getInstance().show(R.string.user_agreement_ysxy_hint);
                return true;
            }
            if (type == 0) {
                authorizationUserAction();
            } else {
                phoneLoginSendCodeAction();
            }
            // Returning true consumes the event; false lets the system handle other editor
            // actions.
            return true;
        }
        return false;
    }

    private void authorizationUserAction() {
        // Both values are trimmed, so a password of only spaces counts as empty and is rejected.
        String account = etUserAccount.getText().toString().trim();
        String password = etUserPwd.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            PhoneHelper.getInstance().show(R.string.account_input_tel);
            etUserAccount.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            PhoneHelper.getInstance().show(R.string.account_input_password);
            return;
        }
        // The keyboard is hidden before the request so the waiting dialog is not covered.
        hideKeyBoard(etUserPwd);
        authorizationUser(account, password);
    }

    private void authorizationUser(String account, String password) {
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        // Posts identity and pwd to the mkxq login endpoint. Status 0 with a parsable UserMkxqBean
        // goes on to login("mkxq", appToken, bean). A non-zero status with a message shows that
        // message. Every other outcome shows the generic login failure.
        CanOkHttp.getInstance().url(Constants.API_MKXQ_URL + "login/").setCacheType(0).setTag(context)
                .add("identity", account)
                .add("pwd", password).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onFailure(int code, int subCode, String msg) {
                super.onFailure(code, subCode, msg);
                if (context == null || context.isFinishing()) return;
                if (flToolbar == null) return;
                closeNoCancelDialog();
                if (code == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                } else {
                    PhoneHelper.getInstance().show(R.string.msg_login_failed);
                }
            }

            @Override
            public void onResponse(Object data) {
                super.onResponse(data);
                if (context == null || context.isFinishing()) return;
                if (flToolbar == null) return;
                closeNoCancelDialog();
                ResultBean resultBean = Utils.getResultBean(data);
                if (resultBean != null) {
                    if (resultBean.status == 0) {
                        UserMkxqBean userMkxqBean = null;
                        try {
                            userMkxqBean = JSON.parseObject(resultBean.data, UserMkxqBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (userMkxqBean != null) {
                            //账号密码登录成功
                            login("mkxq", userMkxqBean.appToken, userMkxqBean);
                            return;
                        }
                    } else {
                        if (!TextUtils.isEmpty(resultBean.msg)) {
                            PhoneHelper.getInstance().show(resultBean.msg);
                            return;
                        }
                    }
                }
                PhoneHelper.getInstance().show(R.string.msg_login_failed);
            }
        });
    }

    private void phoneLoginSendCodeAction() {
        // Country data comes from the tag set in onActivityResult. Without a picked area, empty
        // country code and name are sent.
        String phoneNumber = etUserAccount.getText().toString().trim();
        if (PhoneHelper.getInstance().isPhoneNumber(phoneNumber)) {
            // 发送验证码，带上已选择的国籍代码
            Object tag = tvPhoneRegionHint.getTag();
            if (tag != null) {
                sendCode(phoneNumber, (String) tag, tvPhoneRegionHint.getText().toString(), null);
            } else {
                sendCode(phoneNumber, "", "", null);
            }
        } else {
            PhoneHelper.getInstance().show(R.string.msg_input_right_tel);
        }
    }

    /**
     * The image code, when present, is sent as a JSON string in imgCode; otherwise imgCode is
     * empty. The refresh flag is always "0".
     */
    private void sendCode(String phoneNumber, String countryCode, String countryName, ImageCode imageCode) {
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        String json = "";
        if (imageCode != null) {
            json = JSON.toJSONString(imageCode);
        }
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("sendsms")).setCacheType(0).setTag(context)
                .add("mobile", phoneNumber)
                .add("service", Constants.PRODUCT_NAME)
                .add("countryCode", countryCode)
                .add("imgCode", json)
                .add("refresh", "0").post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onFailure(int code, int subCode, String msg) {
                super.onFailure(code, subCode, msg);
                if (context == null || context.isFinishing()) return;
                if (flToolbar == null) return;
                closeNoCancelDialog();
                // As in login(), failure code 2 means a network error and other codes mean the
                // send failed.
                if (code == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                } else {
                    PhoneHelper.getInstance().show(R.string.msg_send_failed);
                }
            }

            @Override
            public void onResponse(Object data) {
                super.onResponse(data);
                if (context == null || context.isFinishing()) return;
                if (flToolbar == null) return;
                closeNoCancelDialog();
                ResultBean resultBean = Utils.getResultBean(data);
                if (resultBean == null) {
                    PhoneHelper.getInstance().show(R.string.msg_send_failed);
                    return;
                }
                // On status 0 the country is saved as code, "&" and name, for example "X&+Y" for
                // code "X" and label "+Y". An empty string is saved when no area was picked. The
                // phone code screen is then opened under request code 223.
                if (resultBean.status == 0) {
                    //发送成功 保存国籍代码
                    if (!TextUtils.isEmpty(countryCode)) {
                        SetConfigBean.putCurrentCountryCode(context, countryCode + "&" + countryName);
                    } else {
                        SetConfigBean.putCurrentCountryCode(context, "");
                    }
                    PhoneHelper.getInstance().show(R.string.msg_send_success);
                    LoginAccountUpSecondActivity.startActivityForResult(context, 223, phoneNumber, countryCode, countryName);

                } else if (resultBean.status == 1031 || resultBean.status == 1028) {

                    if (!TextUtils.isEmpty(resultBean.msg) && resultBean.status == 1028) {
                        PhoneHelper.getInstance().show(resultBean.msg);
                    }
                    VerificationBean verificationBean = null;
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
                    //需要展示弹窗
                    loginVerificationDialog.setData(verificationBean, phoneNumber, countryCode, countryName);
                    loginVerificationDialog.show();

                } else {
                    // Any other status shows the server message if there is one; otherwise nothing
                    // is shown once the dialog closes.
                    if (!TextUtils.isEmpty(resultBean.msg)) {
                        PhoneHelper.getInstance().show(resultBean.msg);
                    }
                }
            }
        });
    }

    /**
     * Does nothing when the intent is null or carries no non-empty intent_other. Otherwise it sets
     * up account mode like the switch link, but fills in the account instead of clearing it and
     * moves focus to the password field.
     */
    public void initUserAccount(Intent intent) {
        if (intent == null) return;
        String account = null;
        if (intent.hasExtra("intent_other")) {
            account = intent.getStringExtra("intent_other");
        }
        if (!TextUtils.isEmpty(account)) {
            type = 0;
            tvPhoneRegionHint.setVisibility(View.GONE);
            tvPhoneLoginHint.setVisibility(View.GONE);
            tvForgetPwd.setVisibility(View.VISIBLE);
            llUserPwd.setVisibility(View.VISIBLE);
            llUserPwdLine.setVisibility(View.VISIBLE);
            ivLoginLog.setImageResource(R.mipmap.icon_login_cat);
            etUserAccount.setInputType(InputType.TYPE_CLASS_TEXT);
            etUserAccount.setHint(R.string.account_login_up_by_account_input_hint);
            etUserAccount.setText(account);
            tvLoginSwitch.setText(R.string.account_login_up_by_phone);
            etUserPwd.setText("");
            // A visible password is reset to hidden, using the same input type values as the mode
            // switch.
            if (etUserPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_NORMAL + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                setPasswordEye.setImageResource(R.mipmap.icon_login_close);
                etUserPwd.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Utils.changeFont(context, etUserPwd);
            }
            etUserPwd.requestFocus();
            btnLogin.setText(R.string.msg_login);
        }
    }
}
