/*
 * An Android screen that confirms a user's account with a one-time code sent by SMS or email. It
 * is used either to recover a password (type 0, which then opens PwdResetSecondActivity) or to
 * verify the current account (type 2, which closes the screen). initData picks the mode and which
 * account panel is visible, and switchRegister switches the typed field between phone and email.
 * Text watchers decide when the send and complete buttons are enabled. Sending runs through
 * sendPhoneCode or sendEmailVerificationCode, and an image check can loop back into sendPhoneCode.
 * Completing runs findPwdVerificationAccount, which sends the code to one of two verify calls that
 * save a token and move on.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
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
 * Much of the screen's state lives in view visibility: which of the three account panels is
 * visible decides where both the send and the complete paths read the account from. Changing a
 * panel's visibility therefore changes behaviour, not just layout.
 */
public class PwdResetFirstActivity extends SwipeBackActivity{

    /**
     * One shared 60-second countdown for the send-code button. Both send methods start it when a
     * send succeeds, the toolbar toggle cancels it when switching between phone and email, and
     * onDestroy cancels it too.
     */
    TimeCount codeTime;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;

    @BindView(R.id.fl_user_account)
    RelativeLayout flUserAccount;

    @BindView(R.id.et_user_account)
    EditText etUserAccount;

    @BindView(R.id.tv_phone_region_hint)
    TextView tvPhoneRegionHint;

    @BindView(R.id.et_user_account_hint)
    TextView etUserAccountHint;

    @BindView(R.id.tv_find_pwd_hint)
    TextView tvFindPwdHint;

    @BindView(R.id.fl_verification_code)
    FrameLayout flVerificationCode;

    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;

    @BindView(R.id.send_verification_code)
    TextView sendVerificationCode;

    @BindView(R.id.complete_btn)
    TextView completeBtn;

    @BindView(R.id.rl_current_phone)
    RelativeLayout rlCurrentPhone;

    @BindView(R.id.tv_current_phone)
    TextView tvCurrentPhone;
    @BindView(R.id.tv_current_phone_region_hint)
    TextView tvCurrentPhoneRegionHint;

    @BindView(R.id.rl_current_email)
    FrameLayout rlCurrentEmail;

    @BindView(R.id.tv_current_email)
    TextView tvCurrentEmail;

    /**
     * Image-check dialog opened when the SMS endpoint answers status 1031 or 1028. Its doVerify
     * callback calls sendPhoneCode again with the solved ImageCode, so a send can pass through the
     * dialog more than once.
     */
    private LoginVerificationDialog loginVerificationDialog;

    /**
     * 找回密码的类型
     * 0 手机
     * 1 email
     */
    int findPwdType = 0;

    /**
     * 传递过来的类型
     * 0 找回密码
     * 2 验证当前账号
     */
    int type;
    /**
     * Assigned only in type 2, from App. Its user's mobile or email decides whether the
     * current-phone, current-email or free-input panel is shown. Locals with the same name inside
     * the verify callbacks hide this field there.
     */
    UserMkxqBean userMkxqBean;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binding has to follow setContentView so that ButterKnife can find the views. The timer
        // and the dialog are created here because later listeners and initData depend on them.
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_pwd_reset_first);
        ButterKnife.bind(this);
        // The total is 60000 ms and the tick is 1000 ms, and onTick shows millisUntilFinished /
        // 1000. So the label counts down in whole seconds, for example 42700 ms left shows 42.
        codeTime = new TimeCount(60000, 1000);
        loginVerificationDialog = new LoginVerificationDialog(this);
        loginVerificationDialog.setVerifyCallback(new LoginVerificationDialog.VerificationCallBack() {
            @Override
            public void doVerify(ImageCode imageCode , String account,String countryCode,String countryName) {
                sendPhoneCode(account,countryCode, countryName, imageCode);
            }

            // Cancelling starts no timer and leaves the send button as it was.
            @Override
            public void verifyCancel() {
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The mode comes from the intent_goto extra; without that extra, type keeps its default of
        // 0, which is recovery. In type 2 the complete button starts enabled because both text
        // watchers return early in that mode and would never enable it.
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("intent_goto")) {
            type = intent.getIntExtra("intent_goto", 0);
        }

        // Type 2 tries the stored account first. A number that PhoneHelper accepts wins, then a
        // valid email; if neither fits, or there is no user, the screen falls back to typed input
        // in phone mode.
        if (type == 2) {
            completeBtn.setEnabled(true);
            userMkxqBean = App.getInstance().getUserMkxqBean();
            if (userMkxqBean!=null && userMkxqBean.user != null){
                if (PhoneHelper.getInstance().isPhoneNumber(userMkxqBean.user.mobile)){
                    rlCurrentPhone.setVisibility(View.VISIBLE);
                    tvCurrentPhone.setText(userMkxqBean.user.mobile);
                    toolBar.setTextCenter(getString(R.string.msg_verify_tel));
                    // The saved value has the form code&name and is written by sendPhoneCode after
                    // a successful send; for example "86&name" puts "name" in the text and "86" in
                    // the tag. Any split that does not give exactly two parts is ignored, and the
                    // hint then keeps its layout text and a null tag.
                    String remarkCountryCode = SetConfigBean.getCurrentCountryCode(context);
                    if (!TextUtils.isEmpty(remarkCountryCode)) {
                        String[] countryCodeArr = remarkCountryCode.split("&");
                        if (countryCodeArr.length == 2) {
                            //国家名称
                            tvCurrentPhoneRegionHint.setText(countryCodeArr[1]);
                            //国家码
                            tvCurrentPhoneRegionHint.setTag(countryCodeArr[0]);
                        }
                    }
                    // With a fixed account there is nothing to type, so the hint is hidden and the
                    // send button is enabled directly; no watcher validates it in this mode.
                    tvFindPwdHint.setVisibility(View.GONE);
                    sendVerificationCode.setText(R.string.account_get_verification_code);
                    sendVerificationCode.setClickable(true);
                    sendVerificationCode.setEnabled(true);
                }else if (Utils.isValidEmail(userMkxqBean.user.email)){
                    rlCurrentEmail.setVisibility(View.VISIBLE);
                    tvCurrentEmail.setText(userMkxqBean.user.email);
                    toolBar.setTextCenter(getString(R.string.msg_verify_mail));
                    tvFindPwdHint.setVisibility(View.GONE);
                    sendVerificationCode.setText(R.string.account_get_verification_code);
                    sendVerificationCode.setClickable(true);
                    sendVerificationCode.setEnabled(true);
                }else {
                    // Neither stored format matched, so the typed field is shown, starting in
                    // phone mode.
                    flUserAccount.setVisibility(View.VISIBLE);
                    flUserAccount.setVisibility(View.VISIBLE);
                    toolBar.setTextCenter(getString(R.string.msg_verify_account));
                    findPwdType = 0;
                    switchRegister();
                }
            }else {
                flUserAccount.setVisibility(View.VISIBLE);
                toolBar.setTextCenter(getString(R.string.msg_verify_account));
                findPwdType = 0;
                switchRegister();
            }
        } else {
            // In recovery mode the complete button stays disabled until the watchers see a valid
            // account and a non-empty code.
            completeBtn.setEnabled(false);
            toolBar.setTextCenter(getString(R.string.msg_find_password));
            flUserAccount.setVisibility(View.VISIBLE);
            findPwdType = 0;
            switchRegister();
            // switchRegister has already requested the keyboard, and each call posts its own
            // delayed request.
            showInputManager(etUserAccount);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // The toolbar's right icon switches between phone and email input. The countdown is
        // cancelled and the send button reset first. switchRegister then clears the field, which
        // makes the account watcher disable the send button again in recovery mode until a valid
        // account is typed.
        toolBar.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeTime.cancel();
                sendVerificationCode.setText(R.string.account_get_verification_code);
                sendVerificationCode.setClickable(true);
                sendVerificationCode.setEnabled(true);
                if (findPwdType == 0) {
                    findPwdType = 1;
                    switchRegister();
                } else {
                    findPwdType = 0;
                    switchRegister();
                }
            }
        });

        etUserAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only restyles the hint box to follow the field's focus, and returns if the hint
                // view is null.
                if (etUserAccountHint == null) {
                    return;
                }
                if (hasFocus) {
                    etUserAccountHint.setBackgroundResource(R.drawable.drawable_login_edt_bg_focus);
                } else {
                    etUserAccountHint.setBackgroundResource(R.drawable.drawable_login_edt_bg_normal);
                }
            }
        });

        // Both watchers keep completeBtn enabled only when the account fits the current mode and
        // the trimmed code is non-empty. For example, a valid phone with code "1234" enables it,
        // and deleting the code disables it again. In type 2 they return at once and leave the
        // buttons as initData set them.
        etUserAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (type == 2) {
                    return;
                }
                if (findPwdType == 0) {
                    // The send button follows phone validity on every edit. The text is trimmed
                    // first, so leading or trailing spaces do not change the result.
                    sendVerificationCode.setEnabled(PhoneHelper.getInstance().isPhoneNumber(s.toString().trim()));
                    if (PhoneHelper.getInstance().isPhoneNumber(s.toString().trim())) {
                        String code = etVerificationCode.getText().toString().trim();
                        if (!TextUtils.isEmpty(code)) {
                            //允许点击下一步
                            completeBtn.setEnabled(true);
                        } else {
                            //不能点击下一步
                            completeBtn.setEnabled(false);
                        }
                    } else {
                        completeBtn.setEnabled(false);
                    }
                } else {
                    // Same gating as the phone branch, with Utils.isValidEmail as the test.
                    sendVerificationCode.setEnabled(Utils.isValidEmail(s.toString().trim()));
                    if (Utils.isValidEmail(s.toString().trim())) {
                        String code = etVerificationCode.getText().toString().trim();
                        if (!TextUtils.isEmpty(code)) {
                            //允许点击下一步
                            completeBtn.setEnabled(true);
                        } else {
                            //不能点击下一步
                            completeBtn.setEnabled(false);
                        }
                    } else {
                        completeBtn.setEnabled(false);
                    }
                }
            }
        });

        // Mirrors the account watcher from the code field's side. It re-reads the account text so
        // the complete button is right whichever field changed last.
        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (type == 2) {
                    return;
                }
                if (findPwdType == 0) {
                    if (PhoneHelper.getInstance().isPhoneNumber(etUserAccount.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(s.toString().trim())) {
                            //允许点击下一步
                            completeBtn.setEnabled(true);
                        } else {
                            //不能点击下一步
                            completeBtn.setEnabled(false);
                        }
                    } else {
                        completeBtn.setEnabled(false);
                    }
                } else {
                    if (Utils.isValidEmail(etUserAccount.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(s.toString().trim())) {
                            //允许点击下一步
                            completeBtn.setEnabled(true);
                        } else {
                            //不能点击下一步
                            completeBtn.setEnabled(false);
                        }
                    } else {
                        completeBtn.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Applies findPwdType to the single shared account field: it swaps the toolbar icon, hint and
     * input type, and shows the region hint and its box only for phone. Clearing the text fires
     * the account watcher, which resets the send and complete buttons for the new mode.
     */
    private void switchRegister() {
        if (findPwdType == 0) {
            toolBar.setImageRight(R.mipmap.icon_login_email);
            etUserAccount.setHint(R.string.account_input_tel);
            etUserAccount.setInputType(InputType.TYPE_CLASS_PHONE);
            etUserAccount.setText("");
            etUserAccount.requestFocus();
            showInputManager(etUserAccount);
            etUserAccountHint.setVisibility(View.VISIBLE);
            tvPhoneRegionHint.setVisibility(View.VISIBLE);
            tvFindPwdHint.setText(R.string.account_login_up_find_pwd_phone);
        } else {
            toolBar.setImageRight(R.mipmap.icon_login_photo);
            etUserAccount.setHint(R.string.msg_input_mail);
            etUserAccount.setInputType(InputType.TYPE_CLASS_TEXT);
            etUserAccount.setText("");
            etUserAccount.requestFocus();
            showInputManager(etUserAccount);
            etUserAccountHint.setVisibility(View.GONE);
            tvPhoneRegionHint.setVisibility(View.GONE);
            tvFindPwdHint.setText(R.string.account_login_up_find_pwd_email);
        }
    }

    @OnClick({R.id.send_verification_code, R.id.complete_btn, R.id.tv_phone_region_hint,R.id.tv_current_phone_region_hint})
    public void onClick(View view) {
        // Sending picks its target in a fixed order: a visible current-phone panel with a valid
        // number, then a visible current-email panel with a valid address, then the typed field
        // read according to findPwdType.
        switch (view.getId()) {
            case R.id.send_verification_code:
                String currentAccount = tvCurrentPhone.getText().toString().trim();
                if (PhoneHelper.getInstance().isPhoneNumber(currentAccount) && rlCurrentPhone.getVisibility() == View.VISIBLE) {
                    // The region tag holds the country code. Without a tag, the SMS is sent with
                    // an empty code and name, and on success that also clears the saved country.
                    Object countryCodeTag = tvCurrentPhoneRegionHint.getTag();
                    if (countryCodeTag != null) {
                        sendPhoneCode(currentAccount, (String) countryCodeTag, (String) tvCurrentPhoneRegionHint.getText(), null);
                    } else {
                        sendPhoneCode(currentAccount, "","",null);
                    }
                } else if (Utils.isValidEmail(currentAccount = tvCurrentEmail.getText().toString().trim()) && rlCurrentEmail.getVisibility() == View.VISIBLE) {
                    sendEmailVerificationCode(currentAccount);
                } else {
                    String account = etUserAccount.getText().toString().trim();
                    if (findPwdType == 0) {
                        if (PhoneHelper.getInstance().isPhoneNumber(account)) {
                            // The tag is set only after a region is picked through request code 1
                            // in onActivityResult; before that, empty code and name are sent.
                            Object tag = tvPhoneRegionHint.getTag();
                            if (tag != null){
                                sendPhoneCode(account,String.valueOf(tag), tvPhoneRegionHint.getText().toString(),null);
                            }else {
                                sendPhoneCode(account,"","", null);
                            }
                        } else {
                            PhoneHelper.getInstance().show(R.string.msg_input_right_tel);
                            etUserAccount.requestFocus();
                        }

                    } else {
                        if (Utils.isValidEmail(account)) {
                            sendEmailVerificationCode(account);
                        } else {
                            PhoneHelper.getInstance().show(R.string.msg_input_right_mail);
                            etUserAccount.requestFocus();
                        }
                    }
                }
                break;
            case R.id.complete_btn:
                findPwdVerificationAccount();
                break;
            case R.id.tv_phone_region_hint:
                Intent intent = new Intent(context, AreaCodeActivity.class);
                // Request code 1 updates the typed-phone region and request code 2 updates the
                // current-phone region; onActivityResult routes on these numbers.
                Utils.startActivityForResult(view,context, intent, 1/*区域*/);
                break;
            case R.id.tv_current_phone_region_hint:
                intent = new Intent(context, AreaCodeActivity.class);
                Utils.startActivityForResult(view,context, intent, 2/*手机当前号码区域*/);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with an AreaCode under intent_bean changes anything. The label shows "+"
        // plus IsoCode, while the tag keeps CountryCode, and the tag is what is later sent as
        // countryCode.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null && data.hasExtra("intent_bean")) {
                        AreaCode areaCode = (AreaCode) data.getSerializableExtra("intent_bean");
                        if (areaCode != null) {
                            tvPhoneRegionHint.setText("+" + areaCode.IsoCode);
                            tvPhoneRegionHint.setTag(areaCode.CountryCode);
                        }
                    }
                    break;
                case 2:
                    if (data != null && data.hasExtra("intent_bean")) {
                        AreaCode areaCode = (AreaCode) data.getSerializableExtra("intent_bean");
                        if (areaCode != null) {
                            tvCurrentPhoneRegionHint.setText("+" + areaCode.IsoCode);
                            tvCurrentPhoneRegionHint.setTag(areaCode.CountryCode);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @OnEditorAction({R.id.et_verification_code})
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done or Enter on the code field submits just like the complete button. This path ignores
        // completeBtn's enabled state, which is why findPwdVerificationAccount validates
        // everything again. Returning true consumes the action; any other action returns false and
        // keeps default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            findPwdVerificationAccount();
            return true;
        }
        return false;
    }

    /**
     * 验证账号
     */
    private void findPwdVerificationAccount() {
        // The account is read in the same panel order as sending: current phone, then current
        // email, then the typed field. Only the typed field sets isInputAccount, which decides how
        // errors are shown and how the account is validated.
        String account = "";
        boolean isInputAccount = false;
        if (rlCurrentPhone.getVisibility() == View.VISIBLE) {
            account = tvCurrentPhone.getText().toString().trim();
        } else if (rlCurrentEmail.getVisibility() == View.VISIBLE) {
            account = tvCurrentEmail.getText().toString().trim();
        } else if (flUserAccount.getVisibility() == View.VISIBLE) {
            account = etUserAccount.getText().toString().trim();
            isInputAccount = true;
        }
        // For an empty typed account, the message names the kind expected by findPwdType and focus
        // returns to the field; otherwise a generic phone-or-email message is shown.
        if (TextUtils.isEmpty(account)) {
            if (isInputAccount) {
                if (findPwdType == 0) {
                    PhoneHelper.getInstance().show(R.string.msg_input_right_tel);
                } else {
                    PhoneHelper.getInstance().show(R.string.msg_input_right_mail);
                }
                etUserAccount.requestFocus();
            } else {
                PhoneHelper.getInstance().show(R.string.msg_input_right_tel_mail);
            }
            return;
        }
        String verificationCode = etVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(verificationCode)) {
            PhoneHelper.getInstance().show(R.string.account_input_verification_code);
            return;
        }

        // A typed account is checked only against the chosen mode. A stored account is tested as
        // email first and then as phone, and whichever format matches picks the endpoint.
        if (isInputAccount) {
            //手机或者邮箱为输入框中内容
            if (findPwdType == 0) {
                if (PhoneHelper.getInstance().isPhoneNumber(account)) {
                    verificationPhoneCode(account, verificationCode);
                } else {
                    PhoneHelper.getInstance().show(R.string.msg_input_right_tel);
                    etUserAccount.requestFocus();
                }
            } else {
                if (Utils.isValidEmail(account)) {
                    verificationEmailCode(account, verificationCode);
                } else {
                    PhoneHelper.getInstance().show(R.string.msg_input_right_mail);
                    etUserAccount.requestFocus();
                }
            }
        } else {
            //手机或者邮箱使用当前的账号内容
            if (Utils.isValidEmail(account)) {
                //邮箱
                verificationEmailCode(account, verificationCode);
            } else if (PhoneHelper.getInstance().isPhoneNumber(account)) {
                //手机
                verificationPhoneCode(account, verificationCode);
            } else {
                // Reached when the stored account's text matches neither format.
                PhoneHelper.getInstance().show(R.string.msg_input_right_tel_mail);
            }
        }
    }

    /**
     * 发送手机短信验证码
     */
    private void sendPhoneCode(String account, String countryCode,String countryName, ImageCode imageCode) {
        // Shows a waiting dialog that cannot be cancelled; each callback closes it. imgCodeJson
        // stays empty on a first attempt and carries the serialized ImageCode on a retry from the
        // dialog.
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        String imgCodeJson = "";
        if (imageCode!=null){
            imgCodeJson = JSON.toJSONString(imageCode);
        }
        // The request is a POST carrying mobile, service name, country code, image-code JSON and a
        // fixed refresh value of "0", tagged with this context.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("sendsms"))
                .setCacheType(0)
                .setTag(context)
                .add("mobile", account)
                .add("service", Constants.PRODUCT_NAME)
                .add("countryCode", countryCode)
                .add("imgCode", imgCodeJson)
                .add("refresh", "0").post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                // Callbacks can arrive after the screen starts finishing. These checks then stop
                // all view work, including closing the dialog.
                if (context == null || context.isFinishing() || toolBar == null) {
                    return;
                }
                closeNoCancelDialog();
                // A null result shows a generic failure. Status 0 means the code was sent. Status
                // 1031 or 1028 opens the image-check dialog, and 1028 also shows the server
                // message. Any other status shows its message if there is one.
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean == null) {
                    PhoneHelper.getInstance().show(R.string.msg_send_failed);
                } else {
                    if (resultBean.status == 0) {
                        //发送成功
                        codeTime.start();
                        // Saved as code&name so initData can restore it in type 2; an empty code
                        // clears the saved value instead.
                        if (!TextUtils.isEmpty(countryCode)){
                            SetConfigBean.putCurrentCountryCode(context,countryCode + "&" + countryName);
                        }else {
                            SetConfigBean.putCurrentCountryCode(context,"");
                        }
                        PhoneHelper.getInstance().show(R.string.msg_send_success);
                        // In type 2 the code field does not get focus and keyboard automatically.
                        if(type != 2) {
                            showInputManager(etVerificationCode);
                        }
                    } else if (resultBean.status == 1031 || resultBean.status == 1028) {
                        //需要弹框验证
                        if (!TextUtils.isEmpty(resultBean.msg) && resultBean.status == 1028) {
                            PhoneHelper.getInstance().show(resultBean.msg);
                        }
                        // The dialog needs the parsed VerificationBean. A parse exception or a
                        // null result ends with a failure toast and no dialog.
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
                        // Passing the account, code and name lets doVerify call sendPhoneCode with
                        // the same target.
                        loginVerificationDialog.setData(verificationBean, account,countryCode,countryName);
                        loginVerificationDialog.show();
                    } else {
                        if (!TextUtils.isEmpty(resultBean.msg)) {
                            PhoneHelper.getInstance().show(resultBean.msg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorType, int errorCode, String errorMsg) {
                super.onFailure(errorType, errorCode, errorMsg);
                if (context == null || context.isFinishing() || toolBar == null) {
                    return;
                }
                closeNoCancelDialog();
                // errorType 2 is reported as a network error, and every other failure as a send
                // failure.
                if (errorType == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                } else {
                    PhoneHelper.getInstance().show(R.string.msg_send_failed);
                }
            }
        });
    }

    /**
     * 发送邮箱地址验证码
     */
    private void sendEmailVerificationCode(String email) {
        // Same flow as the phone send but with no image check. Success starts the countdown; a
        // non-zero status without a message, or an unparseable result, falls through to the
        // generic failure toast.
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        CanOkHttp.getInstance().url(Constants.API_MKXQ_URL + "mailvc/")
                .setCacheType(0)
                .setTag(context)
                .add("email", email)
                .add("service", "kmn").post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                if (context == null || context.isFinishing() || toolBar == null) {
                    return;
                }
                closeNoCancelDialog();
                ResultBean resultBean = Utils.getResultBean(o);
                // Each handled case returns early, so the failure toast at the end runs only for a
                // null result or an empty message.
                if (resultBean != null) {
                    if (resultBean.status == 0) {
                        //发送成功
                        codeTime.start();
                        PhoneHelper.getInstance().show(R.string.msg_send_success);
                        if(type != 2) {
                            showInputManager(etVerificationCode);
                        }
                        return;
                    } else {
                        if (!TextUtils.isEmpty(resultBean.msg)) {
                            PhoneHelper.getInstance().show(resultBean.msg);
                            return;
                        }
                    }
                }
                PhoneHelper.getInstance().show(R.string.msg_send_failed);
            }

            @Override
            public void onFailure(int errorType, int errorCode, String errorMsg) {
                super.onFailure(errorType, errorCode, errorMsg);
                if (context == null || context.isFinishing() || toolBar == null) {
                    return;
                }
                closeNoCancelDialog();
                if (errorType == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                } else {
                    PhoneHelper.getInstance().show(R.string.msg_send_failed);
                }
            }
        });
    }

    /**
     * 验证邮箱
     *
     * @param email            邮箱地址
     * @param verificationCode 验证码
     */
    private void verificationEmailCode(String email, String verificationCode) {
        // On status 0 the data must parse into a UserMkxqBean with a non-empty token; only then is
        // the token saved and the next step taken. A status-0 reply without a usable token falls
        // through to the verify-failed toast.
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        CanOkHttp.getInstance().url(Constants.API_MKXQ_URL + "mailvclogin/")
                .setCacheType(0)
                .setTag(context)
                .add("email", email)
                .add("vcode", verificationCode).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                if (context == null || context.isFinishing() || toolBar == null) {
                    return;
                }
                closeNoCancelDialog();
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean != null) {
                    if (resultBean.status == 0) {
                        UserMkxqBean userMkxqBean = null;
                        try {
                            userMkxqBean = JSON.parseObject(resultBean.data, UserMkxqBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (userMkxqBean != null && !TextUtils.isEmpty(userMkxqBean.token)) {
                            //保存mkxq的token
                            SetConfigBean.putMkxqToken(context, userMkxqBean.token);
                            PhoneHelper.getInstance().show(R.string.msg_verify_success);
                            // Type 0 opens the second reset step with the mode and the verified
                            // address, and type 2 closes this screen. Any other type value saves
                            // the token and stays here.
                            switch (type) {
                                case 0:
                                    Intent intent = new Intent(context, PwdResetSecondActivity.class);
                                    intent.putExtra("intent_goto", type);
                                    intent.putExtra("intent_other", email);
                                    Utils.startActivity(null,context, intent);
                                    break;
                                case 2:
                                      finish();
                                    break;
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
                PhoneHelper.getInstance().show(R.string.msg_verify_failed);
            }

            @Override
            public void onFailure(int errorType, int errorCode, String errorMsg) {
                super.onFailure(errorType, errorCode, errorMsg);
                if (context == null || context.isFinishing() || toolBar == null) {
                    return;
                }
                closeNoCancelDialog();
                if (errorType == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                } else {
                    PhoneHelper.getInstance().show(R.string.msg_verify_failed);
                }
            }
        });
    }

    /**
     * 验证手机号
     *
     * @param phoneNumber      手机号码
     * @param verificationCode 验证码
     */
    private void verificationPhoneCode(String phoneNumber, String verificationCode) {
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        // Same as the email verification except for the endpoint and the mobile field; the
        // verified number is passed to the next step as intent_other.
        CanOkHttp.getInstance().url(Constants.API_MKXQ_URL + "mobilevclogin/")
                .setCacheType(0)
                .setTag(context)
                .add("mobile", phoneNumber)
                .add("vcode", verificationCode).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                if (context == null || context.isFinishing() || toolBar == null) {
                    return;
                }
                closeNoCancelDialog();
                ResultBean resultBean = Utils.getResultBean(o);
                if (resultBean != null) {
                    if (resultBean.status == 0) {
                        UserMkxqBean userMkxqBean = null;
                        try {
                            userMkxqBean = JSON.parseObject(resultBean.data, UserMkxqBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (userMkxqBean != null && !TextUtils.isEmpty(userMkxqBean.token)) {
                            //保存mkxq的token
                            SetConfigBean.putMkxqToken(context, userMkxqBean.token);
                            PhoneHelper.getInstance().show(R.string.msg_verify_success);
                            switch (type) {
                                case 0:
                                    Intent intent = new Intent(context, PwdResetSecondActivity.class);
                                    intent.putExtra("intent_goto", type);
                                    intent.putExtra("intent_other", phoneNumber);
                                    Utils.startActivity(null,context, intent);
                                    break;
                                case 2:
                                    finish();
                                    break;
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
                // Reached for a null result, a status-0 reply without a token, or a non-zero
                // status with no message.
                PhoneHelper.getInstance().show(R.string.msg_verify_failed);

            }

            @Override
            public void onFailure(int errorType, int errorCode, String errorMsg) {
                super.onFailure(errorType, errorCode, errorMsg);
                if (context == null || context.isFinishing() || toolBar == null) {
                    return;
                }
                closeNoCancelDialog();
                if (errorType == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                } else {
                    PhoneHelper.getInstance().show(R.string.msg_verify_failed);
                }
            }
        });
    }


    private void showInputManager(final EditText editText) {
        try {
            // Focusing and the keyboard request are posted with a 500 ms delay rather than run at
            // once, and each call posts its own runnable. The input service comes from
            // etVerificationCode's context whichever field is passed in.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) etVerificationCode.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks or a finish from updating the views of a destroyed
        // screen.
        if (codeTime != null) {
            codeTime.cancel();
        }
        super.onDestroy();
    }

    //验证码获倒计时
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            // Hands the total time and the tick interval to CountDownTimer; this screen uses 60000
            // and 1000.
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Same guard as the network callbacks, because the timer can fire while the activity
            // is finishing.
            if (context == null || context.isFinishing() || toolBar == null) {
                return;
            }
            // When the time runs out, the button becomes usable again with a re-send label.
            sendVerificationCode.setText(R.string.msg_reget);
            sendVerificationCode.setClickable(true);
            sendVerificationCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (context == null || context.isFinishing() || toolBar == null) {
                return;
            }
            // Every tick disables the button again, so an enable from the account watcher during
            // the countdown lasts at most one tick interval.
            sendVerificationCode.setClickable(false);
            sendVerificationCode.setEnabled(false);
            sendVerificationCode.setText(getString(R.string.account_login_up_again_send_code_time, millisUntilFinished / 1000));
        }
    }
}
