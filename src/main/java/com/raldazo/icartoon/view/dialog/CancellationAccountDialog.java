/*
 * Asks the user to confirm deleting their account, removes it on the server, and wipes local user
 * state. The confirm button is enabled only while the checkbox is ticked, and the agreement line
 * carries a colored, clickable link. cancellationAccount posts the logoff request when the user
 * has an auth code; otherwise it goes straight to local cleanup. exitReset clears the bookmark,
 * task and collection tables on a pool thread. It then signs the user out, resets skin and push
 * settings, posts logout events, closes the progress dialog and this dialog, and returns to the
 * main activity.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.BookMarkBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.model.db.TaskUpBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.PushUtil;
import com.raldazo.icartoon.utils.SkinUtil;
import com.raldazo.icartoon.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import skin.support.SkinCompatManager;

/**
 * Description：注销账号弹框
 */
public class CancellationAccountDialog extends CanBaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cb_auto_buy)
    AppCompatCheckBox cbAutoBuy;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * Set through setTvTitle; if it is still null, cancellationAccount falls back to the app's
     * current user.
     */
    UserBean userBean;
    /**
     * Shows and cancels the progress dialog; every use first checks that the activity is not
     * finishing.
     */
    BaseActivity baseActivity;

    public CancellationAccountDialog(@NonNull BaseActivity activity) {
        super(activity);
        this.baseActivity = activity;
    }

    @Override
    protected void onCrate() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_cancellation_account, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setLeftRightMargin(0);
        cbAutoBuy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The action button is enabled only while the box is ticked, so deletion requires
                // explicit consent.
                tvAction.setEnabled(isChecked);
            }
        });
        //协议
        String userAgreementText = "我已阅读《用户协议》并确认注销账号";
        // The offsets cover 《用户协议》: index 4 is the opening bracket and the end index 10 is
        // exclusive, so indices 4 to 9 get the color and the click. Changing the sentence means
        // recomputing both numbers.
        int startProtocol = 4;
        int endProtocol = startProtocol + 6;
        ForegroundColorSpan protocol = new ForegroundColorSpan(Color.parseColor("#FC6976"));
        SpannableString spannableString = new SpannableString(userAgreementText);
        spannableString.setSpan(protocol, startProtocol, endProtocol,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Because super is not called, the default link color and underline are never
                // applied; the color comes only from the foreground span.
                ds.setUnderlineText(false);
            }

            // If the agreement address is empty, tapping the link does nothing.
            @Override
            public void onClick(View widget) {
                //点击用户协议
                if (!TextUtils.isEmpty(Constants.user_agreement))
                    WebActivity.startActivity(mContext, widget, Constants.user_agreement, false, false, true);
            }
        }, startProtocol, endProtocol,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Taps reach the ClickableSpan only through LinkMovementMethod; without it, the link text
        // would not respond.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(spannableString);
    }

    /**
     * tvTitle is assigned only by the binding in onCrate, so this must run after the dialog has
     * been created. The stored user is also the account that cancellationAccount later deletes.
     */
    public void setTvTitle(UserBean tvTitle) {
        this.userBean = tvTitle;
        this.tvTitle.setText(mContext.getString(R.string.cancellation_account_dialog_title, userBean.Uid));
    }

    /**
     * A null or empty number hides the phone line instead of showing a formatted blank.
     */
    public void setTvPhone(String tvPhone) {
        if (!TextUtils.isEmpty(tvPhone)) {
            this.tvPhone.setText(mContext.getString(R.string.cancellation_account_dialog_phone, tvPhone));
            this.tvPhone.setVisibility(View.VISIBLE);
        } else {
            this.tvPhone.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.tv_cancel, R.id.tv_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_action:
                cancellationAccount();
                break;
        }
    }

    /**
     * 重置信息
     */
    private void exitReset(){
        // The tables are deleted in a pool job, and every sign-out step waits in onFutureDone
        // until that job finishes, so the visible reset happens only after the local data is gone.
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {
                //---------清除数据 start-------
                DBHelper.deleteAll(BookMarkBean.class);
                DBHelper.deleteAll(TaskUpBean.class);
                DBHelper.deleteAll(CollectionBean.class);
                //---------清除数据 end-------
                return null;
            }
        }, new FutureListener<Object>() {
            @Override
            public void onFutureDone(Object object) {
                // Stores an empty skin choice for the current user id; restoreDefaultTheme below
                // then resets the skin in use.
                SkinUtil.putUserUseSkinInfo(mContext, SetConfigBean.getCurrentUserId(mContext), "");
                App.getInstance().removeUserBean();
                PushUtil.clearAlias();
                WebActivity.clearWebViewCache(App.getInstance());
                SkinCompatManager.getInstance().restoreDefaultTheme();

                // Posts three Intents on EventBus; listeners matching these action strings can
                // refresh history and collections and react to the logout.
                EventBus.getDefault().post(new Intent("ACTION_HISTORY_COLLECTION"));
                EventBus.getDefault().post(new Intent("ACTION_LOGIN_OUT"));
                EventBus.getDefault().post(new Intent("ACTION_LOGIN_OUT_GET_DEVICE_USER"));
                PushUtil.clearTag();
                PhoneHelper.getInstance().show(R.string.cancellation_account_toast_success);
                // The progress dialog is closed here, because the server-success path reaches
                // exitReset with it still showing.
                if (baseActivity != null && !baseActivity.isFinishing())
                    baseActivity.cancelProgressDialog();
                dismiss();
                App.getInstance().getAppCallBack().goToMainActivity(4);
            }
        });
    }
    /**
     * 注销账号
     */
    private void cancellationAccount() {
        if (userBean == null)
            userBean = App.getInstance().getUserBean();
        // Without an auth code no authorized request can be sent, so the account is only reset
        // locally, and no progress dialog is shown on this path.
        if (userBean == null || userBean.task_data == null || TextUtils.isEmpty(userBean.task_data.authcode)) {
            exitReset();
            return;
        }
        if (baseActivity != null && !baseActivity.isFinishing()) {
            baseActivity.showProgressDialog("");
        }
        // Posts type and openid to the logoffuser endpoint resolved by Utils.getInterfaceApi, with
        // an authorization header of the form "Bearer " plus the auth code.
        CanOkHttp.getInstance().add("type", userBean.type)
                .add("openid", userBean.openid)
                .addHeader("authorization", "Bearer " + userBean.task_data.authcode)
                .setCacheType(0).setTag(mContext)
                .url(Utils.getInterfaceApi("logoffuser"))
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                ResultBean resultBean = Utils.getResultBean(response);
                // Status 0 and status 422 both count as success; for example, a 422 response still
                // clears the tables and signs out. Any other parsed status shows the server's msg,
                // or the generic failure toast when msg is empty or the response cannot be parsed.
                if (resultBean != null && ((resultBean.status == 0) || (resultBean.status == 422))) {
                    exitReset();
                } else if (resultBean != null && !TextUtils.isEmpty(resultBean.msg)) {
                    if (baseActivity != null && !baseActivity.isFinishing())
                        baseActivity.cancelProgressDialog();
                    PhoneHelper.getInstance().show(resultBean.msg);
                } else {
                    if (baseActivity != null && !baseActivity.isFinishing())
                        baseActivity.cancelProgressDialog();
                    PhoneHelper.getInstance().show(R.string.cancellation_account_toast_fail);
                }
            }

            @Override
            public void onFailure(int stateCode, int code, String msg) {
                if (baseActivity != null && !baseActivity.isFinishing())
                    baseActivity.cancelProgressDialog();
                // Only stateCode 2 shows the network-error toast; other failure codes close the
                // progress dialog without any message.
                switch (stateCode) {
                    case 2:
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                        break;
                }
            }
        });
    }
}
