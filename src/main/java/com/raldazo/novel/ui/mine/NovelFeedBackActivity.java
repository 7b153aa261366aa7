/*
 * Collects a feedback message, capped at 1000 characters with a live count, and a contact email,
 * then posts them with device and screen details to a feedback endpoint. initView inflates the
 * layout and binds the views, initListener attaches the length watcher, and onViewClicked sends
 * the submit button to feedbackSubmit. The response body is script text rather than JSON, so
 * success or an alert message is found by substring checks. Both callbacks return early once the
 * activity is finishing.
 */
package com.raldazo.novel.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.UpdateVersionManager;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

/**
 * 意见反馈
 */
public class NovelFeedBackActivity extends SwipeBackActivity {

    private final String TAG = "NovelFeedBackActivity";

    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.et_feedback_emil)
    EditText etFeedbackEmil;
    @BindView(R.id.tv_input_count)
    TextView tvInputCount;
    @BindView(R.id.toolbar)
    NovelMyToolBar mToolbar;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.novel_activity_feedback);
        // Binding has to follow setContentView, because the bound fields are looked up in the
        // inflated layout and stay null until then.
        ButterKnife.bind(this);
        mToolbar.setTextCenter(com.raldazo.icartoon.R.string.navel_mine_feedback);
        // Starts the counter at 0, using the same format string that the watcher later fills with
        // the current length.
        tvInputCount.setText(getString(com.raldazo.icartoon.R.string.navel_feedback_input_count, 0));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Enforces the 1000-character cap. When the text grows past it, a toast is shown and
            // the span that was just inserted is deleted, then the counter is refreshed from the
            // resulting length. For example, pasting 5 characters into a 998-character text gives
            // start=998, before=0, count=5 and length 1003, so delete(998, 1003) removes all five
            // and the counter shows 998. The deletion fires this watcher again, and on that pass
            // only the count is updated.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int filterCount = 1000;
                if (etFeedback.getText().toString().length() > filterCount) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.navel_feedback_8);
                    etFeedback.getText().delete(start, start + count - before);
                }

                // 显示已输入字数
                int currSubmitCount = etFeedback.getText().toString().length();
                tvInputCount.setText(getString(com.raldazo.icartoon.R.string.navel_feedback_input_count, currSubmitCount));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * Tapping the email field turns its text back to the normal theme colour, which clears the red
     * that feedbackSubmit sets for an invalid address. The submit button starts the upload.
     */
    @OnClick({R.id.et_feedback_emil, R.id.btn_submit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.raldazo.icartoon.R.id.et_feedback_emil) {
            etFeedbackEmil.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3));
        } else if (id == com.raldazo.icartoon.R.id.btn_submit) {
            feedbackSubmit();
        }
    }

    /**
     * Checks happen in order: a non-empty trimmed message, then a non-empty trimmed email, then
     * the email format. The first check that fails shows its own toast and returns, so no request
     * is sent. The trimmed values are the ones posted.
     */
    private void feedbackSubmit() {
        String message = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.navel_feedback_5);
            return;
        }

        String email = etFeedbackEmil.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.navel_feedback_6);
            return;
        }
        if (!Utils.isValidEmail(email)) {
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.navel_feedback_7);
            // The address stays red until the user taps the field again.
            etFeedbackEmil.setTextColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.novelColorRed));
            return;
        }

        String lineIp = PreferenceUtil.getString("LINE_IP", "", context);
        String refer = Constants.WEB_APP_NOVEL;
        // The User-Agent joins the app identifier and phone info. isvip is always "0". screen is
        // width x height in pixels, for example "1080x1920". The request is tagged with the
        // activity and uses cache type 0.
        CanOkHttp.getInstance()
                .addHeader("Content-Type", "application/json")
                .addHeader("User-Agent", Constants.IDENTIFY_ANDROID + " " + Utils.getPhoneInfo())
                .add("lineip", lineIp)
                .add("refer", refer)
                .add("usermessage", message)
                .add("contact", email)
                .add("isvip", "0")
                .add("screen", getResources().getDisplayMetrics().widthPixels + "x" + getResources().getDisplayMetrics().heightPixels)
                .setCacheType(0).setTag(context)
                .url("http://feedback.example:6117/send.asp").post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                //返回正文是js的调用
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Any progress dialog on the context is dismissed before the outcome is reported,
                // on every branch below.
                context.cancelProgressDialog();
                String result = o.toString();
                // The call counts as a success when the body mentions feedbackAdd but not
                // feedbackAdd(0). For example, "feedbackAdd(1)" passes, while "feedbackAdd(0)"
                // falls through to the alert or failure branches. On success both fields are
                // cleared, and the watcher then resets the counter to 0.
                if (!TextUtils.isEmpty(result) && result.contains("feedbackAdd") && !result.contains("feedbackAdd(0)")) {//成功
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.navel_feedback_9);
                    etFeedback.setText("");
                    etFeedbackEmil.setText("");
                    UpdateVersionManager.getInstance().dismissDialog();
                } else if (!TextUtils.isEmpty(result) && result.contains("alert")) {//提示信息
                    // Shows the text between the first two single quotes. For example, "alert('Too
                    // long')" splits into "alert(", "Too long" and ")", so index 1 is shown. A
                    // body with no quote gives one element, and the generic failure text is shown
                    // instead.
                    String[] alerts = result.split("'");
                    PhoneHelper.getInstance().show(alerts.length > 1 ? alerts[1] : getString(com.raldazo.icartoon.R.string.str_feedback_submit_fail));
                } else {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.str_feedback_submit_fail);
                }
            }

            @Override
            public void onFailure(int i, int i1, String e) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                context.cancelProgressDialog();
                // A value of 2 in the first argument shows the network-error text; every other
                // value shows the generic failure text.
                if (i == 2) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                } else {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.str_feedback_submit_fail);
                }
            }
        });
    }
}
