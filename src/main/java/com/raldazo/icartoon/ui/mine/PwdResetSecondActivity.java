/*
 * Takes a new password, plus the old one when changing it, checks it on the device and posts it
 * with a token to the account service's resetpwd/ endpoint. initView fixes the mode and the user
 * bean; onClick validates the input, picks the token, blocks the screen with a dialog and sends
 * the request. The callback closes the dialog and reports the outcome. On success it clears the
 * bean's needPwd flag and calls onPwdSet, which a subclass can override because it is protected.
 */
package com.raldazo.icartoon.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserMkxqBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

/**
 * Second step of the account password (account service resetpwd/). intent_goto picks the case:
 * 0 a forgotten password, after PwdResetFirstActivity checked the code and kept its token; 1 a
 * change, asking for the old one too; 2 a first password for an account that has none. The new
 * password is typed twice and must be 6 to 16 characters.
 */
public class PwdResetSecondActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Mode read from intent_goto. Any value other than 0 or 1 is treated like 2: the title is "set
     * password", the old-password field stays hidden and the token comes from the bean.
     */
    protected int type;
    /**
     * Comes from intent_bean when present, otherwise from the app's current user. It can still be
     * null, and then onClick falls back to the stored token.
     */
    protected UserMkxqBean userMkxqBean;
    private EditText etOldPwd, etPwd, etPwdAgain;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_pwd);
        // Defaults to 2 (first password) when the caller passes no mode.
        type = getIntent().getIntExtra("intent_goto", 2);
        // The hasExtra check lets an explicitly passed bean take priority over the logged-in user.
        userMkxqBean = getIntent().hasExtra("intent_bean") ? (UserMkxqBean) getIntent().getSerializableExtra("intent_bean") : App.getInstance().getUserMkxqBean();
        MyToolBar toolBar = findViewById(R.id.toolBar);
        setToolbar(toolBar);
        toolBar.setTextCenter(type == 1 ? R.string.account_modify_password : type == 0 ? R.string.msg_find_password : R.string.msg_set_password);
        etOldPwd = findViewById(R.id.et_old_pwd);
        etPwd = findViewById(R.id.et_pwd);
        etPwdAgain = findViewById(R.id.et_pwd_again);
        // The old-password field is shown only in mode 1. In other modes its text is still read in
        // onClick but never checked or sent.
        etOldPwd.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.complete_btn).setOnClickListener(this);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        String pwd = etPwd.getText().toString();
        String oldPwd = etOldPwd.getText().toString();
        // Accepts 6 to 16 characters: "abc12" (5) fails and a 16-character string passes. In mode
        // 1 the old password needs at least 6 characters, with no upper limit.
        if (pwd.length() < 6 || pwd.length() > 16 || (type == 1 && oldPwd.length() < 6)) {
            PhoneHelper.getInstance().show(R.string.msg_password_length_wrong);
            return;
        }
        // Runs after the length check, so a short password that also mismatches shows only the
        // length message.
        if (!pwd.equals(etPwdAgain.getText().toString())) {
            PhoneHelper.getInstance().show("两次输入的密码不一致");
            return;
        }
        // Mode 0, or no bean at all, uses the token kept by SetConfigBean. Otherwise the bean's
        // appToken is used when it is non-empty, else its plain token.
        String token = type == 0 || userMkxqBean == null ? SetConfigBean.getMkxqToken(context)
                : TextUtils.isEmpty(userMkxqBean.appToken) ? userMkxqBean.token : userMkxqBean.appToken;
        hideKeyBoard(etPwd);
        // The non-cancelable dialog stops repeat taps while the request is in flight; both
        // callbacks close it.
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        CanOkHttp http = CanOkHttp.getInstance().url(Constants.API_MKXQ_URL + "resetpwd/").setCacheType(0).setTag(context)
                .add("token", token).add("pwd", pwd);
        if (type == 1) {
            http.add("oldpwd", oldPwd);
        }
        http.post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                // The response can arrive after the activity has finished. Returning early avoids
                // touching the dialog or showing results for a screen that is gone.
                if (context == null || context.isFinishing()) return;
                closeNoCancelDialog();
                ResultBean resultBean = Utils.getResultBean(response);
                // Status 0 means success. A null bean from an unparseable response falls through
                // to the generic failure message.
                if (resultBean != null && resultBean.status == 0) {
                    // Clearing needPwd and saving the bean back makes the app stop treating the
                    // account as passwordless. This is skipped when there is no bean or no user
                    // inside it.
                    if (userMkxqBean != null && userMkxqBean.user != null) {
                        userMkxqBean.user.needPwd = false;
                        App.getInstance().setUserMkxqBean(userMkxqBean);
                    }
                    PhoneHelper.getInstance().show(R.string.msg_modify_success);
                    onPwdSet();
                } else if (resultBean != null && !TextUtils.isEmpty(resultBean.msg)) {
                    PhoneHelper.getInstance().show(resultBean.msg);
                } else {
                    PhoneHelper.getInstance().show(R.string.msg_modify_failed);
                }
            }

            @Override
            public void onFailure(int errorType, int errorCode, String errorMsg) {
                // Same finished-activity guard as the success path. Any transport error shows the
                // network message and leaves the screen open for a retry.
                if (context == null || context.isFinishing()) return;
                closeNoCancelDialog();
                PhoneHelper.getInstance().show(R.string.msg_network_error);
            }
        });
    }

    /** The password is in place: back to the caller with RESULT_OK. */
    protected void onPwdSet() {
        setResult(RESULT_OK);
        finish();
    }
}
