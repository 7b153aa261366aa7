/*
 * Lets the user edit either their nickname or their signature on one screen, chosen by the
 * "intent_goto" extra, and saves the value through the "setuserinfo" endpoint. initView shows the
 * matching input block, fills it from the UserBean passed in the intent and opens the keyboard.
 * The text listeners then clean and limit what is typed, and the toolbar's right text sends the
 * trimmed value. On success the UserBean in App is updated, the task helper runs, an
 * "ACTION_EDT_USER_INFO" intent is posted on EventBus and the screen closes. The fields type and
 * userBean are set once in initView and read by the save path and both network callbacks.
 */
package com.raldazo.icartoon.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultCollectionBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class UserAccountEdtActivity extends SwipeBackActivity {

    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.et_nickname)
    EditText mEtNickname;
    @BindView(R.id.rl_et_nickname)
    RelativeLayout rlEtNickname;
    @BindView(R.id.et_signed)
    EditText etSigned;
    @BindView(R.id.tv_signed_num)
    TextView tvSignedNum;
    @BindView(R.id.rl_et_signed)
    RelativeLayout rlEtSigned;
    /**
     * intent_goto 0 为编辑昵称，其他为编辑签名
     */
    int type;
    /**
     * Taken from the "intent_bean" extra and left null if that extra is absent; in that case both
     * update methods show a failure message and close without sending a request.
     */
    UserBean userBean;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_user_account_edt);
        // Binding looks views up in the window, so it must come after setContentView.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without the extra, type keeps its default of 0, so the nickname editor is shown.
        if (intent.hasExtra("intent_goto")) {
            type = intent.getIntExtra("intent_goto", 0);
        }
        if (intent.hasExtra("intent_bean")) {
            userBean = (UserBean) intent.getSerializableExtra("intent_bean");
        }

        if (type == 0) {
            rlEtNickname.setVisibility(View.VISIBLE);
            toolBar.setTextCenter(R.string.account_name);
            if (userBean != null) {
                mEtNickname.setText(userBean.Uname);
                // Puts the cursor at the end of the trimmed name; setEdtTextSelection steps back
                // if that index is past the text.
                setEdtTextSelection(mEtNickname, userBean.Uname.trim().length());
            }

            showInputManager(mEtNickname);
        } else {
            rlEtSigned.setVisibility(View.VISIBLE);
            toolBar.setTextCenter(R.string.msg_personalized_signature);
            // Stays 0 when there is no signature, so the cursor sits at the start of the empty
            // field.
            int length = 0;
            if (userBean != null) {
                if (!TextUtils.isEmpty(userBean.Usign)) {
                    length = userBean.Usign.trim().length();
                    etSigned.setText(userBean.Usign);
                } else {
                    etSigned.setText("");
                }
                setEdtTextSelection(etSigned, length);
            }
            showInputManager(etSigned);

        }

        // This right-hand text acts as the save button; initListener attaches its click handler.
        toolBar.setTextRight(getString(R.string.save));
    }

    /**
     * 监听修改签名输入框
     */
    @OnTextChanged(value = R.id.et_signed, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSignedTextChanged(Editable s) {
        // Trimming and setText below re-enter this listener; the second pass finds no leading
        // whitespace and only updates the counter.
        String signed = s.toString();
        // Strips any run of leading characters from 0x00 to 0x20 (control characters and space).
        // For example, "  hi" becomes "hi" and the counter reads 2.
        if (signed.length() != signed.replaceAll("^[\\x00-\\x20]+", "").length()) {
            String signedTrim = signed.replaceAll("^[\\x00-\\x20]+", "");
            etSigned.setText(signedTrim);
            int length = signedTrim.length();
            // The cursor and the counter are both capped at 30, the field's maxLength.
            if (length > 30)
                length = 30;
            setEdtTextSelection(etSigned, length);
            tvSignedNum.setText(getString(R.string.msg_sign_num, length));

        } else {
            // Only leading whitespace is removed, so inner and trailing spaces count toward the
            // number shown.
            int length = signed.length();
            if (length > 30)
                length = 30;

            tvSignedNum.setText(getString(R.string.msg_sign_num, length));
        }

    }

    /**
     * 监听修改昵称输入框
     */
    @OnTextChanged(value = R.id.et_nickname, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onNickNameTextChanged(Editable s) {
        //中文 字母 下划线 数字的正则表达式
        Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5_a-zA-Z0-9]+$");
        String cs = s.toString();

        // Empty text is allowed. On a mismatch every disallowed character is removed; setText
        // re-enters this listener, where the cleaned text then matches or is empty.
        if (!pattern.matcher(cs).matches() && cs.length() != 0) {

            // Removes every character outside CJK ideographs, ASCII letters, digits and
            // underscore; for example, "ab c!" becomes "abc".
            cs = cs.replaceAll("[^\\u4e00-\\u9fa5_a-zA-Z0-9]", "");
            mEtNickname.setText(cs);
            int leng = cs.length();
            setEdtTextSelection(mEtNickname, leng);
        }
        // Runs on every change, including the inner pass that setText above triggers.
        limitNameLength();
    }


    /**
     * Weighs the trimmed nickname against a limit of 20: characters below 0x20 or above 0x7a count
     * 2, and all others count 1. Ten CJK ideographs weigh 20 and pass, while eleven weigh 22 and
     * are rejected, as are 21 ASCII letters. Accepted text is stored under the "nickName"
     * preference. Rejected text is replaced by the last stored value, or by an empty string if
     * nothing was stored.
     */
    private void limitNameLength() {
        Editable editable = mEtNickname.getText();

        String newStr = editable.toString().trim();
        // The cursor end is read before setText moves it, then clamped below to the restored
        // text's length.
        int selEndIndex = Selection.getSelectionEnd(editable);
        int i = 0;
        for (int j = 0; j < newStr.length(); j++) {
            char temp = newStr.charAt(j);
            if (temp < 0x20 || temp > 0x7a) {
                i += 2;
            } else {
                i += 1;
            }
        }

        if (i > 20) {
            // This setText re-enters onNickNameTextChanged, which weighs the restored text again.
            mEtNickname.setText(PreferenceUtil.getString("nickName", "", this));
            Editable etable = mEtNickname.getText();
            if (selEndIndex > etable.length()) {
                selEndIndex = etable.length();
            }
            mEtNickname.setSelection(selEndIndex);
        } else {
            PreferenceUtil.putString("nickName", newStr, this);
        }
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        toolBar.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiRequestClick(v);
                // The nickname must be non-empty after trimming, but the signature is sent even
                // when it is empty.
                if (type == 0) {
                    if (checkNickname()) {
                        updateNickname(mEtNickname.getText().toString().trim());
                    }

                } else {
                    updateSigned(etSigned.getText().toString().trim());

                }
            }
        });
    }

    /**
     * 更新昵称
     */
    private void updateNickname(final String nickName) {
        if (userBean == null) {
            PhoneHelper.getInstance().show(R.string.msg_modify_failed);
            Utils.finish(this);

            return;
        }
        showProgressDialog("");
        // Posts form fields that identify the user (openid, deviceid, myuid, type), plus action
        // "nickname" and the new value, with cache type 0 and the activity as the request tag.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("setuserinfo")).setCacheType(0)
                .setTag(context).add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("type", userBean.type)
                .add("action", "nickname").add("value", nickName).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                // Skips all UI work once the activity is finishing or its views have been cleared
                // by unbind, which nulls toolBar. The progress dialog is closed only when this
                // guard passes.
                if (context != null && !context.isFinishing() && toolBar != null) {
                    cancelProgressDialog();

                    ResultCollectionBean resultCollectionBean = Utils.getResultCollectionBean(response);
                    if (resultCollectionBean != null) {
                        // The local bean changes only after the server reports success, and is
                        // then stored in App.
                        if (resultCollectionBean.status) {
                            userBean.Uname = nickName;
                            App.getInstance().setUserBean(userBean);

                            PhoneHelper.getInstance().show(R.string.success_save1);
                            executeTask(TaskTriggerType.CHANGE_USER_NAME, userBean);
                            EventBus.getDefault().post(new Intent("ACTION_EDT_USER_INFO"));//通知用户信息已修改
                            Utils.finish(UserAccountEdtActivity.this);
                            RecordUserBehavior.getInstance().trackClickChangeData("昵称设置成功","UserAccount",nickName);
                            return;
                        } else if (!TextUtils.isEmpty(resultCollectionBean.message)) {
                            PhoneHelper.getInstance().show(resultCollectionBean.message);
                            return;
                        }

                    }
                    PhoneHelper.getInstance().show(R.string.msg_modify_failed);

                }
            }

            @Override
            public void onFailure(int httpCode, int errorCode, String reasonDesc) {
                super.onFailure(httpCode, errorCode, reasonDesc);

                if (context != null && !context.isFinishing() && toolBar != null) {
                    cancelProgressDialog();
                    // Unlike the signature path, a nickname failure leaves the screen open so the
                    // user can try again.
                    PhoneHelper.getInstance().show(R.string.msg_modify_failed);

                }
            }
        });
    }

    private boolean checkNickname() {
        if (TextUtils.isEmpty(mEtNickname.getText().toString().trim())) {
            PhoneHelper.getInstance().show(R.string.msg_input_name);
            return false;
        }
        return true;
    }

    /**
     * Sends the same request as updateNickname with action "signature", except that every outcome
     * closes the screen, including server errors and network failures.
     */
    private void updateSigned(final String signed) {
        if (userBean == null) {
            PhoneHelper.getInstance().show(R.string.msg_modify_failed);
            Utils.finish(this);

            return;
        }

        showProgressDialog("");
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("setuserinfo")).setCacheType(0)
                .setTag(context).add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("type", userBean.type)
                .add("action", "signature").add("value", signed).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                if (context != null && !context.isFinishing() && toolBar != null) {
                    cancelProgressDialog();
                    ResultCollectionBean resultCollectionBean = Utils.getResultCollectionBean(response);
                    if (resultCollectionBean != null) {
                        if (resultCollectionBean.status) {
                            userBean.Usign = signed;
                            App.getInstance().setUserBean(userBean);

                            PhoneHelper.getInstance().show(R.string.success_save1);
                            executeTask(TaskTriggerType.ADD_USER_SIGN, userBean);
                            EventBus.getDefault().post(new Intent("ACTION_EDT_USER_INFO"));//通知用户信息已修改
                            Utils.finish(UserAccountEdtActivity.this);
                            RecordUserBehavior.getInstance().trackClickChangeData("签名设置成功","UserAccount",signed);
                            return;
                        } else if (!TextUtils.isEmpty(resultCollectionBean.message)) {
                            PhoneHelper.getInstance().show(resultCollectionBean.message);
                            Utils.finish(UserAccountEdtActivity.this);
                            return;
                        }

                    }
                    PhoneHelper.getInstance().show(R.string.msg_modify_failed);
                    Utils.finish(UserAccountEdtActivity.this);
                }
            }

            @Override
            public void onFailure(int httpCode, int errorCode, String reasonDesc) {
                super.onFailure(httpCode, errorCode, reasonDesc);

                if (context != null && !context.isFinishing() && toolBar != null) {
                    cancelProgressDialog();
                    PhoneHelper.getInstance().show(R.string.msg_modify_failed);
                    Utils.finish(UserAccountEdtActivity.this);

                }
            }
        });
    }

    private boolean checkSigned() {
        if (TextUtils.isEmpty(etSigned.getText().toString().trim())) {
            PhoneHelper.getInstance().show(R.string.msg_input_signture);
            return false;
        }
        return true;
    }

    /**
     * Moves the cursor to leng. If that throws IndexOutOfBoundsException, it retries with leng-1
     * and stops once leng-1 reaches 0; for example, 5 on a 3-character text tries 5, then 4, then
     * 3.
     */
    private void setEdtTextSelection(EditText editText, int leng) {
        try {
            editText.setSelection(leng);
        } catch (IndexOutOfBoundsException e) {
            if (leng - 1 > 0) {
                setEdtTextSelection(editText, leng - 1);
            }
            e.printStackTrace();
        }
    }

    /**
     * 执行任务
     */
    private void executeTask(int taskType, UserBean userBean) {
        // Runs the task against the activity returned by getTopSecondActivity rather than this
        // one. Nothing runs if that activity is null or is not a BaseActivity.
        Activity topSecondActivity = App.getInstance().getAppCallBack().getTopSecondActivity();
        if (topSecondActivity != null && topSecondActivity instanceof BaseActivity)
            UserTaskNewHelper.getInstance().executeTask((BaseActivity) topSecondActivity, taskType);
    }

    /**
     * 显示虚拟键盘
     */
    private void showInputManager(final EditText editText) {
        try {
            // After 600 ms the field is made focusable and focused, and then the keyboard is
            // requested for it; showSoftInput needs the view to hold focus.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                }
            }, 600);
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }
}
