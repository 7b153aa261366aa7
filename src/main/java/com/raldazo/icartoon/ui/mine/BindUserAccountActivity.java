/*
 * Shows which sign-in methods are linked to the logged-in user. It lets the user bind or unbind
 * qq, weixin and sina accounts, edit the phone, email and mkxq account, or start account
 * cancellation. Bind state comes from intent extras or from the getuserbindinfo request; when it
 * carries an mkxq token, a second request loads that account's profile, and updateUi then labels
 * the rows from bindUserBean and the App-held UserMkxqBean. Binding and unbinding a third-party
 * row both start that platform's authorization through shareView, and the listener set in
 * initListener passes the result to bindandUnbindThirdAccount, which unbinds a bound platform and
 * binds an unbound one. Successful changes update bindUserBean in place and post
 * ACTION_UPDATE_BIND_USER on EventBus; unbinding the platform the user logged in with ends in
 * signOut.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canshare.CanShare;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.weixin.WeiXinUtils;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BindUserBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserMkxqBean;
import com.raldazo.icartoon.model.db.BookMarkBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.model.db.TaskUpBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.PushUtil;
import com.raldazo.icartoon.utils.SkinUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.CancellationAccountDialog;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.SkinCompatManager;

/**
 * 账号绑定管理入口
 */
public class BindUserAccountActivity extends SwipeBackActivity {


    /**
     * ButterKnife.bind in initView fills these view fields, so none may be touched before initView
     * runs. The tv_* views show each row's state and the ll_* rows receive the taps handled in
     * onClick.
     */
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.ll_eamil)
    LinearLayout llEamil;
    @BindView(R.id.tv_star_account)
    TextView tvStarAccount;
    @BindView(R.id.ll_star_account)
    LinearLayout llStarAccount;

    @BindView(R.id.tv_qq_account)
    TextView tvQqAccount;
    @BindView(R.id.ll_qq_account)
    LinearLayout llQqAccount;
    @BindView(R.id.tv_weixin_account)
    TextView tvWeixinAccount;
    @BindView(R.id.ll_weixin_account)
    LinearLayout llWeixinAccount;
    @BindView(R.id.tv_sina_account)
    TextView tvSinaAccount;
    @BindView(R.id.ll_sina_account)
    LinearLayout llSinaAccount;

    @BindView(R.id.loadingView)
    ProgressLoadingView loadingViewZY;

    @BindView(R.id.ll_cancellation_account)
    LinearLayout llCancellationAccount;
    @BindView(R.id.ll_bind_account)
    LinearLayout llBindAccount;

    /**
     * 登录用户
     */
    UserBean userBean;

    /**
     * 绑定信息
     */
    BindUserBean bindUserBean;

    /**
     * Profile of the mkxq account, holding email, mobile and the needPwd flag. It may arrive as
     * the intent_other_1 extra, but updateUi replaces it with the copy held by App, which
     * getUserMkxqInfo keeps current.
     */
    UserMkxqBean userMkxqBean;

    /**
     * Masked mobile number handed to the cancellation dialog. updateUi fills it only for an
     * 11-character mobile, so it stays null when there is no mobile or the length differs.
     */
    String phone = null;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks the annotated views
        // up in it.
        setContentView(R.layout.activity_bind_user_account);
        ButterKnife.bind(this);
        // Enables code mode for weixin authorization; onWeiXinLogin below handles the code that
        // results.
        CanShare.getInstance().setWinXinCode(true);
        toolBar.setTextCenter(R.string.account_security);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Single return point for every authorization started from onClick, whether the user meant
        // to bind or to unbind; which of the two happens is decided later from bindUserBean.
        shareView.setShareListener(new CanShareListener() {
            @Override
            public void onComplete(int platFormType, OauthInfo info) {
                // Authorization results can arrive while the screen is closing; this guard drops
                // the result so no dialog or request is touched on a finishing activity.
                if (context == null || context.isFinishing() || shareView==null) {
                    return;
                }
                AppLogger.e(info.toString());
                // Maps the platform number to the type string sent to the server: 0 to qq, 2 to
                // weixin, 4 to sina. Any other number keeps the default qq.
                String platType = "qq";
                switch (platFormType) {
                    case 0:
                        platType = "qq";
                        break;
                    case 2:
                        platType = "weixin";
                        break;
                    case 4:
                        platType = "sina";
                        break;
                }
                // Closes the non-cancelable waiting dialog opened in onClick; bindThirdAccount or
                // unBindThirdAccount then opens its own.
                closeNoCancelDialog();
                bindandUnbindThirdAccount(platType, info);

            }

            @Override
            public void onError() {
                // The toast comes before the guard, so the user hears of the failure even when the
                // screen is finishing; only the dialog cleanup is skipped.
                PhoneHelper.getInstance().show(R.string.msg_authorize_failed);
                if (context == null || context.isFinishing() || shareView==null) {
                    return;
                }
                closeNoCancelDialog();

            }

            @Override
            public void onCancel() {
                // Same order as onError: notify first, then clean up only if the screen is still
                // alive.
                PhoneHelper.getInstance().show(R.string.msg_authorize_cancel);
                if (context == null || context.isFinishing() || shareView==null) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onNoInstall(int platFormType, String name) {
                super.onNoInstall(platFormType, name);
                // name is the text the share library supplies for the platform that is not
                // installed, shown as-is.
                PhoneHelper.getInstance().show(name);
                if (context == null || context.isFinishing() || shareView==null) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onWeiXinLogin(String code) {
                AppLogger.e("onWeiXinLogin" + code);
                // Swaps the waiting dialog for one with an empty message that stays up while the
                // code is exchanged.
                closeNoCancelDialog();
                showNoCancelDialog(false, "");
                // Exchanges the code for an OauthInfo through WeiXinUtils. On success the bind or
                // unbind goes ahead with type weixin, which uses the refreshtoken from that
                // OauthInfo.
                new WeiXinUtils().getWeiXinToken(code, new CanShareListener() {
                    @Override
                    public void onComplete(int platFormType, OauthInfo info) {
                        if (context == null || context.isFinishing() || shareView==null) {
                            return;
                        }
                        //执行绑定
                        bindandUnbindThirdAccount("weixin", info);

                    }

                    @Override
                    public void onError() {
                        PhoneHelper.getInstance().show(R.string.msg_authorize_failed);
                        if (context == null || context.isFinishing() || shareView==null) {
                            return;
                        }
                        closeNoCancelDialog();
                    }

                    @Override
                    public void onCancel() {
                        PhoneHelper.getInstance().show(R.string.msg_authorize_cancel);
                        if (context == null || context.isFinishing() || shareView==null) {
                            return;
                        }
                        closeNoCancelDialog();
                    }

                    // Left empty because this inner listener serves only the token exchange, which
                    // reports through onComplete, onError or onCancel.
                    @Override
                    public void onWeiXinLogin(String code) {
                    }
                });
            }
        });


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();

        // Extras from the caller spare a network round trip: intent_bean carries the user,
        // intent_other the bind info and intent_other_1 the mkxq profile.
        if (intent.hasExtra("intent_bean")) {
            userBean = (UserBean) intent.getSerializableExtra("intent_bean");
        }

        if (intent.hasExtra("intent_other")) {
            bindUserBean = (BindUserBean) intent.getSerializableExtra("intent_other");
        }

        if (intent.hasExtra("intent_other_1")) {
            userMkxqBean = (UserMkxqBean) intent.getSerializableExtra("intent_other_1");
        }

        // Falls back to the App-wide user, which may also be null; getBindList and the click
        // handlers try App again later.
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }

        // Renders straight from the extras only when they are enough. Bind info with an mkxq token
        // also needs the mkxq profile, while bind info without one needs nothing more. Every other
        // case, including missing bind info, fetches it from the server.
        if (bindUserBean != null && !TextUtils.isEmpty(bindUserBean.mkxq) && userMkxqBean != null) {
            updateUi();
        } else if (bindUserBean != null && TextUtils.isEmpty(bindUserBean.mkxq)) {
            updateUi();
        } else {
            getBindList();
        }
    }

    /**
     * A non-empty platform field means bound; if it matches the logged-in user's type, the row
     * reads as the main account instead. For example, with type weixin and both qq and weixin
     * non-empty, weixin shows account_main and qq shows account_bind_already.
     */
    private void updateUi() {
        // Empty default so the equals checks below yield false when no user is loaded.
        String mainType = "";
        if (userBean != null) {
            mainType = userBean.type;
        }
        //其他信息
        if (bindUserBean != null) {
            if (!TextUtils.isEmpty(bindUserBean.mkxq)) {
                if (mainType.equals("mkxq")) {
                    tvStarAccount.setText(R.string.account_main);
                } else {
                    tvStarAccount.setText(R.string.account_bind_already);
                }
            } else {
                tvStarAccount.setText(R.string.account_bind_no);
            }

            if (!TextUtils.isEmpty(bindUserBean.qq)) {
                if (mainType.equals("qq")) {
                    tvQqAccount.setText(R.string.account_main);
                } else {
                    tvQqAccount.setText(R.string.account_bind_already);
                }
                // Each bound qq, weixin or sina account, and a bound mobile below, triggers its
                // task through UserTaskNewHelper on every run of updateUi.
                UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.BIND_USER_QQ);
            } else {
                tvQqAccount.setText(R.string.account_bind_no);
            }

            if (!TextUtils.isEmpty(bindUserBean.weixin)) {
                if (mainType.equals("weixin")) {
                    tvWeixinAccount.setText(R.string.account_main);
                } else {
                    tvWeixinAccount.setText(R.string.account_bind_already);
                }
                UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.BIND_USER_WEIXIN);
            } else {
                tvWeixinAccount.setText(R.string.account_bind_no);
            }

            if (!TextUtils.isEmpty(bindUserBean.sina)) {
                if (mainType.equals("sina")) {
                    tvSinaAccount.setText(R.string.account_main);
                } else {
                    tvSinaAccount.setText(R.string.account_bind_already);
                }
                UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.BIND_USER_SINA);
            } else {
                tvSinaAccount.setText(R.string.account_bind_no);
            }

        }

        // Reads the profile from App rather than the field, so the values stored by
        // getUserMkxqInfo are the ones shown. When App holds none, the email and phone labels keep
        // their current text.
        userMkxqBean = App.getInstance().getUserMkxqBean();
        if (userMkxqBean != null && userMkxqBean.user != null) {
            if (!TextUtils.isEmpty(userMkxqBean.user.email)) {
                tvEmail.setText(R.string.account_bind_already);
            } else {
                tvEmail.setText(R.string.account_bind_no);
            }

            if (!TextUtils.isEmpty(userMkxqBean.user.mobile)) {
                tvPhone.setText(R.string.account_bind_already);
                UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.BIND_USER_PHONE);
                String mobile = userMkxqBean.user.mobile;
                // Keeps the first three and last four digits: 12345678901 becomes 123****8901. Any
                // other length leaves phone unchanged.
                if (mobile != null && mobile.length() == 11) {
                    phone = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);

                }
            } else {
                tvPhone.setText(R.string.account_bind_no);
            }


        }


    }

    @Override
    public boolean isRegisterEventBus() {
        // Opts this activity in to EventBus delivery for onCanBus.
        return true;
    }

    /**
     * One handler for every row. The phone, email and mkxq rows open BindUserAccountEdtActivity
     * with intent_goto 0, 1 and 2 respectively; the third-party rows authorize first.
     */
    @OnClick({R.id.ll_phone, R.id.ll_star_account, R.id.ll_eamil, R.id.ll_weixin_account, R.id.ll_sina_account, R.id.ll_qq_account,R.id.ll_cancellation_account})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.ll_cancellation_account:
                // Cancellation needs a user with a non-empty Uid; phone may still be null here.
                if (userBean == null || TextUtils.isEmpty(userBean.Uid)) return;
                CancellationAccountDialog cancellationAccountDialog = new CancellationAccountDialog(this);
                cancellationAccountDialog.setTvTitle(userBean);
                cancellationAccountDialog.setTvPhone(phone);
                // With setCancelable(false) the back key and outside taps do not dismiss the
                // dialog; it must be closed from its own controls.
                cancellationAccountDialog.setCancelable(false);
                cancellationAccountDialog.show();
                break;
            case R.id.ll_phone:
                Intent intent = new Intent(context, BindUserAccountEdtActivity.class);
                intent.putExtra("intent_goto", 0);
                // bindUserBean is passed along when known, so the edit screen starts from the
                // current bind state.
                if (bindUserBean != null) {
                    intent.putExtra("intent_bean", bindUserBean);
                }
                Utils.startActivity(view, context, intent);
                break;


            case R.id.ll_star_account:


                // There are three outcomes. A loaded mkxq profile without needPwd opens the editor
                // directly. One with needPwd first offers PwdResetSecondActivity to set a
                // password. With no profile loaded, the user is offered the phone editor with
                // intent_goto 0.
                if (userMkxqBean != null && userMkxqBean.user != null && !userMkxqBean.user.needPwd) {
                    Intent starAccountIntent = new Intent(context, BindUserAccountEdtActivity.class);
                    starAccountIntent.putExtra("intent_goto", 2);
                    if (bindUserBean != null) {
                        starAccountIntent.putExtra("intent_bean", bindUserBean);
                    }
                    Utils.startActivity(view, context, starAccountIntent);
                } else if (userMkxqBean != null && userMkxqBean.user != null && userMkxqBean.user.needPwd) {
                    new CustomDialog.Builder(context)
                            .setMessage(R.string.msg_bind_tel_remind)
                            .setPositiveButton(R.string.msg_set_password, true, new CanDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(CanBaseDialog dialog, int which, CharSequence msg, boolean[] isCheckboxChecked) {
                                    Utils.startActivity(view, context, new Intent(context, PwdResetSecondActivity.class)
                                            .putExtra("intent_goto", 2));
                                }
                            })
                            .setNegativeButton(R.string.opr_cancel, true, null)
                            .show();
                } else {
                    new CustomDialog.Builder(context)
                            .setMessage(R.string.msg_bind_tel_remind)
                            .setPositiveButton(R.string.msg_bind_tel, true, new CanDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(CanBaseDialog dialog, int which, CharSequence msg, boolean[] isCheckboxChecked) {
                                    Intent phoneIntent = new Intent(context, BindUserAccountEdtActivity.class);
                                    phoneIntent.putExtra("intent_goto", 0);
                                    if (bindUserBean != null) {
                                        phoneIntent.putExtra("intent_bean", bindUserBean);
                                    }
                                    Utils.startActivity(view, context, phoneIntent);
                                }
                            })
                            .setNegativeButton(R.string.opr_cancel, true, null)
                            .show();
                }
                break;

            case R.id.ll_eamil:
                Intent emailIntent = new Intent(context, BindUserAccountEdtActivity.class);
                emailIntent.putExtra("intent_goto", 1);
                if (bindUserBean != null) {
                    emailIntent.putExtra("intent_bean", bindUserBean);
                }
                Utils.startActivity(view, context, emailIntent);
                break;

            case R.id.ll_weixin_account:
                // Without a user, the tap only reloads it from App and asks the user to wait; a
                // later tap proceeds.
                if (userBean == null) {
                    userBean = App.getInstance().getUserBean();
                    PhoneHelper.getInstance().show(R.string.msg_get_userinfo_waiting);
                    return;
                }
                // Bind info decides whether the tap means bind or unbind. If it is absent, it is
                // fetched and the tap is dropped.
                if (bindUserBean != null) {

                    if (!TextUtils.isEmpty(bindUserBean.weixin)) {
                        // The platform the user logged in with cannot be unbound from here.
                        if ("weixin".equals(userBean.type)) {
                            PhoneHelper.getInstance().show(R.string.unbind_login_main_account);
                        } else {
                            // Unbinding also needs a fresh authorization. After confirm, the
                            // weiChatLogin result reaches onWeiXinLogin and then
                            // bindandUnbindThirdAccount, which finds weixin bound and unbinds it.
                            new CustomDialog.Builder(context)
                                    .setMessage(R.string.msg_unbind_remind)
                                    .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(CanBaseDialog dialog, int which, CharSequence msg, boolean[] isCheckboxChecked) {
                                            showNoCancelDialog(true, getString(R.string.msg_waiting));
                                            shareView.weiChatLogin();
                                        }
                                    })
                                    .setNegativeButton(R.string.opr_cancel, true, null)
                                    .show();

                        }

                    } else {
                        //没绑定，直接绑定
                        showNoCancelDialog(true, getString(R.string.msg_waiting));
                        shareView.weiChatLogin();
                    }
                } else {
                    PhoneHelper.getInstance().show(R.string.msg_query_bind_waiting);
                    getBindList();
                }

                break;

            case R.id.ll_sina_account:

                // Same checks as the weixin row; authorization uses sinaLogin and the unbind
                // confirmation has its own message.
                if (userBean == null) {
                    userBean = App.getInstance().getUserBean();
                    PhoneHelper.getInstance().show(R.string.msg_get_userinfo_waiting);
                    return;
                }
                if (bindUserBean != null) {

                    if (!TextUtils.isEmpty(bindUserBean.sina)) {
                        if ("sina".equals(userBean.type)) {
                            PhoneHelper.getInstance().show(R.string.unbind_login_main_account);
                        } else {
                            new CustomDialog.Builder(context)
                                    .setMessage(R.string.msg_unbind_remind_sina)
                                    .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(CanBaseDialog dialog, int which, CharSequence msg, boolean[] isCheckboxChecked) {
                                            showNoCancelDialog(true, getString(R.string.msg_waiting));
                                            shareView.sinaLogin();
                                        }
                                    })
                                    .setNegativeButton(R.string.opr_cancel, true, null)
                                    .show();

                        }

                    } else {
                        //没绑定，直接绑定
                        showNoCancelDialog(true, getString(R.string.msg_waiting));
                        shareView.sinaLogin();
                    }
                } else {
                    PhoneHelper.getInstance().show(R.string.msg_fetching_bind_info);
                    getBindList();
                }
                break;

            case R.id.ll_qq_account:
                // Same checks again, with qqLogin as the authorization and msg_unbind_remind_qq as
                // the confirmation text.
                if (userBean == null) {
                    userBean = App.getInstance().getUserBean();
                    PhoneHelper.getInstance().show(R.string.msg_get_userinfo_waiting);
                    return;
                }
                if (bindUserBean != null) {

                    if (!TextUtils.isEmpty(bindUserBean.qq)) {
                        if ("qq".equals(userBean.type)) {
                            PhoneHelper.getInstance().show(R.string.unbind_login_main_account);
                        } else {
                            new CustomDialog.Builder(context)
                                    .setMessage(R.string.msg_unbind_remind_qq)
                                    .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(CanBaseDialog dialog, int which, CharSequence msg, boolean[] isCheckboxChecked) {
                                            showNoCancelDialog(true, getString(R.string.msg_waiting));
                                            shareView.qqLogin();
                                        }
                                    })
                                    .setNegativeButton(R.string.opr_cancel, true, null)
                                    .show();

                        }

                    } else {
                        //没绑定，直接绑定
                        showNoCancelDialog(true, getString(R.string.msg_waiting));
                        shareView.qqLogin();
                    }
                } else {
                    PhoneHelper.getInstance().show(R.string.msg_query_bind_waiting);
                    getBindList();
                }
                break;

        }


    }

    /**
     * 收到绑定信息更新或密码设置完成的通知
     *
     * @param intent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        // Posts carrying intent_bean come from this screen's own bind and unbind results and
        // already match bindUserBean. Only posts without that extra trigger a refetch.
        if ("ACTION_UPDATE_BIND_USER".equals(intent.getAction())) {
            if (!intent.hasExtra("intent_bean")) {
                getBindList();
            }
        }
        // After a password is set, needPwd is cleared so the next mkxq row tap opens the editor
        // directly. With no profile loaded, App's copy is taken instead.
        if ("ACTION_MKXQ_PWD_SETED".equals(intent.getAction())) {
            if (userMkxqBean != null && userMkxqBean.user != null) {
                userMkxqBean.user.needPwd = false;
            } else {
                userMkxqBean = App.getInstance().getUserMkxqBean();
            }
        }
    }

    /**
     * 授权成功后绑定或解绑第三方账号
     *
     * @param type
     * @param oauthInfo
     */
    private void bindandUnbindThirdAccount(String type, OauthInfo oauthInfo) {
        // type and openid below come from this user and identify the logged-in account to the
        // server.
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();

        }
        // Without bind info the choice between bind and unbind cannot be made, so the operation is
        // reported as failed and the info is refetched for the next try.
        if (bindUserBean == null) {
            PhoneHelper.getInstance().show(R.string.account_operation_fail);
            getBindList();
            return;
        }
        // Current bind state picks the action: a bound platform is unbound and an unbound one is
        // bound. Weixin sends the OauthInfo refreshtoken as target_token; qq and sina send the
        // accesstoken.
        if ("qq".equals(type)) {
            if (!TextUtils.isEmpty(bindUserBean.qq)) {
                //解绑
                unBindThirdAccount(userBean.type, userBean.openid, type, oauthInfo.accesstoken);
            } else {
                //绑定
                bindThirdAccount(userBean.type, userBean.openid, type, oauthInfo.accesstoken);
            }
        } else if ("weixin".equals(type)) {
            if (!TextUtils.isEmpty(bindUserBean.weixin)) {
                //解绑
                unBindThirdAccount(userBean.type, userBean.openid, type, oauthInfo.refreshtoken);
            } else {
                //绑定
                bindThirdAccount(userBean.type, userBean.openid, type, oauthInfo.refreshtoken);
            }
        } else if ("sina".equals(type)) {
            if (!TextUtils.isEmpty(bindUserBean.sina)) {
                //解绑
                unBindThirdAccount(userBean.type, userBean.openid, type, oauthInfo.accesstoken);
            } else {
                //绑定
                bindThirdAccount(userBean.type, userBean.openid, type, oauthInfo.accesstoken);
            }
        }
    }

    /**
     * 绑定第三方
     */
    private void bindThirdAccount(String type, String openid, final String target_type, String target_token) {
        // Posts to binduser with the logged-in account's type and openid, the device and user ids,
        // and the target platform with its token.
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("binduser"))
                .setCacheType(0)
                .setTag(context)
                .add("type", type)
                .add("openid", openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("target_type", target_type)
                .add("target_token", target_token)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // Once the screen is finishing or its views are unbound, the response is
                        // ignored.
                        if (context.isFinishing() || toolBar == null) return;
                        closeNoCancelDialog();
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            // status 0 is success. A non-zero status with a message shows that
                            // message. Anything else, including a response Utils.getResultBean
                            // cannot turn into a ResultBean, falls through to the generic failure
                            // toast.
                            if (resultBean.status == 0) {
                                //绑定成功
                                if ("qq".equals(target_type)) {
                                    tvQqAccount.setText(R.string.account_bind_already);
                                    // Any non-empty value makes the isEmpty checks in onClick and
                                    // bindandUnbindThirdAccount treat the platform as bound from
                                    // now on.
                                    bindUserBean.qq = "*";
                                } else if ("weixin".equals(target_type)) {
                                    tvWeixinAccount.setText(R.string.account_bind_already);
                                    bindUserBean.weixin = "*";
                                } else if ("sina".equals(target_type)) {
                                    tvSinaAccount.setText(R.string.account_bind_already);
                                    bindUserBean.sina = "*";
                                }

                                // Carries intent_bean, so onCanBus in this activity skips a
                                // refetch while other subscribers receive the updated bind info.
                                EventBus.getDefault().post(new Intent("ACTION_UPDATE_BIND_USER").putExtra("intent_bean", bindUserBean));
                                PhoneHelper.getInstance().show(R.string.account_bind_success);
                                //执行任务
                                executeBindTask(target_type);
                                RecordUserBehavior.getInstance().trackClickChangeData("绑定账户成功", "UserAccount",target_type);

                                return;
                            } else if (!TextUtils.isEmpty(resultBean.msg)) {
                                //接口返回的提示文字
                                PhoneHelper.getInstance().show(resultBean.msg);
                                return;
                            }
                        }
                        PhoneHelper.getInstance().show(R.string.account_bind_fail);
                    }

                    @Override
                    public void onFailure(int errorCode, int subCode, String errorMsg) {
                        // The failure toast comes before the guard, so it shows even when the
                        // screen is finishing.
                        PhoneHelper.getInstance().show(R.string.account_bind_fail);
                        if (context.isFinishing() || toolBar == null) return;
                        closeNoCancelDialog();
                    }
                });
    }


    /**
     * 解绑第三方
     */
    private void unBindThirdAccount(String type, String openId, final String target_type, String accessToken) {
        // Same request shape as bindThirdAccount, sent to unbinduser. type is the logged-in
        // account's type, which the success path compares against target_type.
        showNoCancelDialog(true, getString(R.string.msg_waiting));
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("unbinduser"))
                .setCacheType(0)
                .setTag(context)
                .add("type", type)
                .add("openid", openId)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("target_type", target_type)
                .add("target_token", accessToken)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context.isFinishing() || toolBar == null) return;
                        closeNoCancelDialog();
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                if ("qq".equals(target_type)) {
                                    tvQqAccount.setText(R.string.account_bind_no);
                                    // An empty string marks the platform unbound for the later
                                    // isEmpty checks.
                                    bindUserBean.qq = "";
                                } else if ("weixin".equals(target_type)) {
                                    tvWeixinAccount.setText(R.string.account_bind_no);
                                    bindUserBean.weixin = "";
                                } else if ("sina".equals(target_type)) {
                                    tvSinaAccount.setText(R.string.account_bind_no);
                                    bindUserBean.sina = "";
                                }
                                EventBus.getDefault().post(new Intent("ACTION_UPDATE_BIND_USER").putExtra("intent_bean", bindUserBean));
                                //解绑成功
                                PhoneHelper.getInstance().show(R.string.account_unbind_success);
                                RecordUserBehavior.getInstance().trackClickChangeData("解除绑定成功", "UserAccount",target_type);

                                // When the unbound platform equals the logged-in account's type,
                                // the session ends through signOut.
                                if (target_type.equals(type)) {
                                    //当前用的解绑就退出登录
                                    signOut();
                                }
                                return;
                            } else if (!TextUtils.isEmpty(resultBean.msg)) {
                                //接口返回的提示文字
                                PhoneHelper.getInstance().show(resultBean.msg);
                                return;
                            }
                        }
                        PhoneHelper.getInstance().show(R.string.account_unbind_fail);

                    }

                    @Override
                    public void onFailure(int errorCode, int subCode, String errorMsg) {
                        PhoneHelper.getInstance().show(R.string.account_unbind_fail);
                        if (context.isFinishing() || toolBar == null) return;
                        closeNoCancelDialog();
                    }
                });
    }

    /**
     * 退出登录
     */
    private void signOut() {

        // Reading marks, pending task uploads and collections are deleted through ThreadPool
        // first. Session and UI state are cleared only in onFutureDone, after all three deletes
        // have returned.
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {
                //删除阅读记录
                DBHelper.deleteAll(BookMarkBean.class);
                //删除要上传的任务
                DBHelper.deleteAll(TaskUpBean.class);
                //删除所有收藏
                DBHelper.deleteAll(CollectionBean.class);
                return null;
            }
        }, new FutureListener<Object>() {
            // Clears the skin entry stored under the current user id before removeUserBean runs.
            // It then drops the App user, the push alias and the WebView cache, and restores the
            // default theme.
            @Override
            public void onFutureDone(Object future) {


                //把皮肤退出登录修改掉
                SkinUtil.putUserUseSkinInfo(context, SetConfigBean.getCurrentUserId(context), "");

                //退出登录
                App.getInstance().removeUserBean();
                //清除推送别名
                PushUtil.clearAlias();
                //清除webview所有缓存
                WebActivity.clearWebViewCache(App.getInstance());

                //切换到普通主题
                SkinCompatManager.getInstance().restoreDefaultTheme();

                // Announces the logout on EventBus under three actions, so subscribers elsewhere
                // can refresh.
                EventBus.getDefault().post(new Intent("ACTION_HISTORY_COLLECTION"));
                EventBus.getDefault().post(new Intent("ACTION_LOGIN_OUT"));
                EventBus.getDefault().post(new Intent("ACTION_LOGIN_OUT_GET_DEVICE_USER"));

                // Clears push tags, then navigates to the main activity with CLEAR_TOP and
                // SINGLE_TOP. If that activity is already in the task, the screens above it, this
                // one included, are closed and the existing instance is reused.
                PushUtil.clearTag();

                //回去重新刷新页面
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build(Utils.getMainActivityString()).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation();

            }
        });


    }

    /**
     * 获取绑定信息
     */
    private void getBindList() {
        // The progress dialog opens before the user check, so the early return below must close
        // it.
        showProgressDialog(getString(R.string.msg_fetching_bind_info));
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }
        if (userBean == null) {
            cancelProgressDialog();
            return;
        }
        // Asks getuserbindinfo for the bind state of the logged-in account.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getuserbindinfo"))
                .setCacheType(0)
                .setTag(context)
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // A response after the screen has closed is ignored, progress dialog
                        // included.
                        if (context == null || context.isFinishing() || toolBar==null) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                BindUserBean bean = null;
                                try {
                                    // A parse failure is logged and leaves bean null, so
                                    // bindUserBean and the labels stay as they were.
                                    bean = JSON.parseObject(resultBean.data, BindUserBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (bean != null) {
                                    bindUserBean = bean;
                                    // An mkxq token means the mkxq profile is loaded before
                                    // rendering. getUserMkxqInfo calls updateUi when it finishes,
                                    // on success and failure alike.
                                    if (!TextUtils.isEmpty(bean.mkxq)) {
                                        getUserMkxqInfo(bean.mkxq);
                                    } else {
                                        updateUi();
                                    }
                                }

                            } else if (!TextUtils.isEmpty(resultBean.msg)) {
                                //接口返回的提示文字
                                PhoneHelper.getInstance().show(resultBean.msg);
                            }
                        }
                        // Runs right after getUserMkxqInfo is started, not after it ends, so the
                        // progress dialog can close while the mkxq request is still pending.
                        cancelProgressDialog();
                    }


                    @Override
                    public void onFailure(int errorCode, int subCode, String errorMsg) {
                        super.onFailure(errorCode, subCode, errorMsg);
                        if (context == null || context.isFinishing() || toolBar==null) {
                            return;
                        }
                        cancelProgressDialog();

                        // errorCode 2 gets the network error text; any other code gets the generic
                        // fetch failure.
                        if (errorCode == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(R.string.msg_fetch_bind_info_failed);
                        }
                    }
                });
    }

    private void getUserMkxqInfo(String token) {
        // token is the mkxq value from the bind info. This request goes to the mkxq service under
        // Constants.API_MKXQ_URL rather than through Utils.getInterfaceApi.
        CanOkHttp.getInstance().url(Constants.API_MKXQ_URL + "getuserinfo/")
                .setCacheType(0)
                .setTag(context)
                .add("token", token)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing() || toolBar==null) {
                            return;
                        }
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                UserMkxqBean bean = null;
                                try {
                                    bean = JSON.parseObject(resultBean.data, UserMkxqBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (bean != null) {
                                    userMkxqBean = bean;
                                    // Stored on App as well, because updateUi reads the profile
                                    // from there.
                                    App.getInstance().setUserMkxqBean(userMkxqBean);
                                }

                            } else if (!TextUtils.isEmpty(resultBean.msg)) {
                                //接口返回的提示文字
                                PhoneHelper.getInstance().show(resultBean.msg);
                            }
                        }
                        // updateUi runs whatever the status, so the third-party rows are still
                        // drawn from bindUserBean when the profile could not be loaded; email and
                        // phone then show whatever App already held.
                        updateUi();
                        cancelProgressDialog();
                    }


                    @Override
                    public void onFailure(int errorCode, int subCode, String errorMsg) {
                        super.onFailure(errorCode, subCode, errorMsg);
                        if (context == null || context.isFinishing() || toolBar==null) {
                            return;
                        }
                        // A failed profile request still renders the rows already known before
                        // reporting the error.
                        updateUi();
                        cancelProgressDialog();

                        if (errorCode == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(R.string.msg_fetch_bind_info_failed);
                        }
                    }
                });
    }

    /**
     * 执行第三方账号绑定任务
     *
     * @param target_type
     */
    private void executeBindTask(String target_type) {
        // Maps the platform type to the task number passed to UserTaskNewHelper: qq to 2, weixin
        // to 5, sina to 4. An unknown type maps to -1 and runs no task.
        int btp;
        if ("qq".equals(target_type)) {
            btp = 2;
        } else if ("weixin".equals(target_type)) {
            btp = 5;
        } else if ("sina".equals(target_type)) {
            btp = 4;
        } else {
            btp = -1;
        }
        if (btp == -1) {
            return;
        }
        UserTaskNewHelper.getInstance().executeTask(context, btp);
    }

}
