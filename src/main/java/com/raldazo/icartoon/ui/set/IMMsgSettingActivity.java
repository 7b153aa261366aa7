/*
 * Lets the user view and change four server-side message-notice flags (private message, follow,
 * comment, at-me) plus a local notification-detail switch, all gated on whether the system allows
 * this app's notifications. initView loads the config through getMsgConfig. getMsgConfig and
 * updateMsgConfig send requests to the server, and their callbacks store the result in
 * msgConfigBean and redraw the switches through setPsStateUI. Every update sends all four flags
 * together, so the three unchanged values are copied from msgConfigBean. onResume rechecks
 * notification permission when the user comes back, and an event-bus handler keeps the
 * stranger-message flag in sync.
 */
package com.raldazo.icartoon.ui.set;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.MsgConfigBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.other.PureSwitchView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息提醒设置
 */
public class IMMsgSettingActivity extends SwipeBackActivity implements PureSwitchView.OnSwitchStateChangeListener {
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.tv_push_msg)
    TextView tvPushMsg;
    @BindView(R.id.rl_push_msg)
    RelativeLayout rlPushMsg;
    @BindView(R.id.ps_set_private_msg)
    PureSwitchView psSetPrivateMsg;
    @BindView(R.id.ps_set_follow_msg)
    PureSwitchView psSetFollowMsg;
    @BindView(R.id.ps_set_comment_msg)
    PureSwitchView psSetCommentMsg;
    @BindView(R.id.ps_set_at_me_msg)
    PureSwitchView psSetAtMeMsg;
    @BindView(R.id.ps_notification_msg)
    PureSwitchView psNotificationMsg;
    @BindView(R.id.rl_stranger_msg)
    RelativeLayout rlStrangerMsg;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.rl_set_private_msg)
    RelativeLayout rlSetPrivateMsg;
    @BindView(R.id.rl_set_follow_msg)
    RelativeLayout rlSetFollowMsg;
    @BindView(R.id.rl_set_comment_msg)
    RelativeLayout rlSetCommentMsg;
    @BindView(R.id.rl_set_at_me_msg)
    RelativeLayout rlSetAtMeMsg;
    @BindView(R.id.rl_notification_msg)
    RelativeLayout rlNotificationMsg;
    @BindView(R.id.iv_push_msg)
    ImageView ivPushMsg;

    /**
     * 首次不调用设置onResume
     */
    boolean isFirst;

    /**
     * Last config loaded from or confirmed by the server. It is null until getMsgConfig succeeds,
     * and every update path returns early or refetches while it is null.
     */
    MsgConfigBean msgConfigBean;
    UserBean userBean;
    /**
     * Notification permission as last read by initView or onResume. While it is false,
     * setPsStateUI shows all four switches off and message-row clicks open the permission dialog
     * instead of sending an update.
     */
    boolean isNotifiCationEnabled;
    /**
     * Permission dialog, built on first use and reused after that.
     */
    CustomDialog dialog;

    /**
     * Returning true subscribes the activity to the event bus, so onCanBus receives posted
     * intents.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


    @Override
    public void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_immsg_setting);
        ButterKnife.bind(this);

        // Set here so the first onResume after creation skips its permission recheck, because the
        // lines below already read the permission.
        isFirst = true;
        toolBar.setTextCenter("消息设置");
        userBean = App.getInstance().getUserBean();
        psNotificationMsg.setOn(SetConfigBean.isNotificationMsgDetail(context));
        psNotificationMsg.setOnSwitchStateChangeListener(this);
        isNotifiCationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        tvPushMsg.setText(isNotifiCationEnabled ? "已开启" : "已关闭");
        // The push row is clickable, and its arrow icon visible, only while notifications are off.
        rlPushMsg.setEnabled(!isNotifiCationEnabled);
        ivPushMsg.setVisibility(isNotifiCationEnabled ? View.GONE : View.VISIBLE);
        // The switches are disabled and their parent rows enabled, so user changes go through the
        // row clicks in onViewClicked and the switches mirror state.
        psSetPrivateMsg.setEnabled(false);
        psSetFollowMsg.setEnabled(false);
        psSetCommentMsg.setEnabled(false);
        psSetAtMeMsg.setEnabled(false);
        rlSetPrivateMsg.setEnabled(true);
        rlSetFollowMsg.setEnabled(true);
        rlSetCommentMsg.setEnabled(true);
        rlSetAtMeMsg.setEnabled(true);

        // The progress dialog is closed by getMsgConfig's callbacks.
        showProgressDialog("");
        getMsgConfig();

    }

    @Override
    public void onStateSwitched(View view, boolean isOn) {
        switch (view.getId()) {
            case R.id.ps_set_private_msg:
                if (this.msgConfigBean == null) {
                    return;
                }
                updateMsgConfig(isOn ? 1 : 0, this.msgConfigBean.is_follow_notice, this.msgConfigBean.is_comment_notice, this.msgConfigBean.is_receive_at);
                break;
            case R.id.ps_set_follow_msg:
                if (this.msgConfigBean == null) {
                    return;
                }
                updateMsgConfig(this.msgConfigBean.is_msg_notice, isOn ? 1 : 0, this.msgConfigBean.is_comment_notice, this.msgConfigBean.is_receive_at);
                break;
            case R.id.ps_set_comment_msg:
                if (this.msgConfigBean == null) {
                    return;
                }
                updateMsgConfig(this.msgConfigBean.is_msg_notice, this.msgConfigBean.is_follow_notice, isOn ? 1 : 0, this.msgConfigBean.is_receive_at);
                break;
            case R.id.ps_set_at_me_msg:
                if (this.msgConfigBean == null) {
                    return;
                }
                updateMsgConfig(this.msgConfigBean.is_msg_notice, this.msgConfigBean.is_follow_notice, this.msgConfigBean.is_comment_notice, isOn ? 1 : 0);
                break;
            case R.id.ps_notification_msg:
                SetConfigBean.putNotificationMsgDetail(context, isOn);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        if (context == null || context.isFinishing())
            return;
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "ACTION_MSG_SET_RECEIVE_STRANGER":
                // The default of 1 is never stored, because the value is applied only when the
                // extra is present and the config has loaded.
                int is_receive_stranger = intent.getIntExtra("intent_bean", 1);
                if (intent.hasExtra("intent_bean") && msgConfigBean != null) {
                    msgConfigBean.is_receive_stranger = is_receive_stranger;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isFirst) {
            isFirst = false;
        } else {
            boolean out = NotificationManagerCompat.from(context).areNotificationsEnabled();
            tvPushMsg.setText(out ? "已开启" : "已关闭");
            rlPushMsg.setEnabled(!out);
            ivPushMsg.setVisibility(out ? View.GONE : View.VISIBLE);
            // When permission has just turned on, all four flags are switched on at the server;
            // e.g. a user with all flags at 0 who enables notifications sends 1,1,1,1. If the
            // config has not loaded yet, it is fetched instead and the method returns without
            // redrawing, since getMsgConfig redraws on reply.
            if (!isNotifiCationEnabled && out) {
                isNotifiCationEnabled = out;
                if (msgConfigBean == null) {
                    showProgressDialog("获取消息配置中");
                    getMsgConfig();
                    return;
                } else {
                    updateMsgConfig(1, 1, 1, 1);
                }
            }
            isNotifiCationEnabled = out;
            // Redraws at once from the stored config. After the updateMsgConfig call above, its
            // callback redraws again with the confirmed values.
            setPsStateUI();

        }


    }

    @OnClick({R.id.rl_push_msg, R.id.rl_stranger_msg, R.id.rl_set_private_msg, R.id.rl_set_follow_msg, R.id.rl_set_comment_msg, R.id.rl_set_at_me_msg, R.id.rl_notification_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_set_private_msg:
                if (!isNotifiCationEnabled) {
                    showSetNotifiCationDialog();
                    return;
                }
                if (msgConfigBean == null) {
                    showProgressDialog("获取消息配置中");
                    getMsgConfig();
                    return;
                }
                updateMsgConfig(!psSetPrivateMsg.isOn() ? 1 : 0, msgConfigBean.is_follow_notice, msgConfigBean.is_comment_notice, msgConfigBean.is_receive_at);
                break;
            case R.id.rl_set_follow_msg:
                if (!isNotifiCationEnabled) {
                    showSetNotifiCationDialog();
                    return;
                }
                if (msgConfigBean == null) {
                    showProgressDialog("获取消息配置中");
                    getMsgConfig();
                    return;
                }
                updateMsgConfig(msgConfigBean.is_msg_notice, !psSetFollowMsg.isOn() ? 1 : 0, msgConfigBean.is_comment_notice, msgConfigBean.is_receive_at);
                break;
            case R.id.rl_set_comment_msg:
                if (!isNotifiCationEnabled) {
                    showSetNotifiCationDialog();
                    return;
                }
                if (msgConfigBean == null) {
                    showProgressDialog("获取消息配置中");
                    getMsgConfig();
                    return;
                }
                updateMsgConfig(msgConfigBean.is_msg_notice, msgConfigBean.is_follow_notice, !psSetCommentMsg.isOn() ? 1 : 0, msgConfigBean.is_receive_at);
                break;
            case R.id.rl_set_at_me_msg:
                if (!isNotifiCationEnabled) {
                    showSetNotifiCationDialog();
                    return;
                }
                if (msgConfigBean == null) {
                    showProgressDialog("获取消息配置中");
                    getMsgConfig();
                    return;
                }
                updateMsgConfig(msgConfigBean.is_msg_notice, msgConfigBean.is_follow_notice, msgConfigBean.is_comment_notice, !psSetAtMeMsg.isOn() ? 1 : 0);
                break;
            case R.id.rl_notification_msg:
                // The notification-detail row takes no action here; that setting changes through
                // its switch in onStateSwitched.
                break;
            case R.id.rl_push_msg:
                showSetNotifiCationDialog();
                break;
            case R.id.rl_stranger_msg:
                // The click is logged before the config check, so it is logged even when the
                // config is still missing and no screen opens.
                UMengHelper.getInstance().onEventMyPageClick("陌生人消息-设置", null, null, view);
                if (msgConfigBean == null) {
                    showProgressDialog("获取消息配置中");
                    getMsgConfig();
                    return;
                }
                StrangerMsgSettingActivity.startActivity(context, msgConfigBean);
                break;
        }
    }

    /**
     * The switches show the stored flags only when the config is loaded and notifications are
     * allowed. Otherwise all four show off, so a failed load or revoked permission leaves no
     * switch on. A flag counts as on only when it equals exactly 1.
     */
    private void setPsStateUI() {
        if (msgConfigBean == null || !isNotifiCationEnabled) {
            psSetPrivateMsg.setOn(false);
            psSetFollowMsg.setOn(false);
            psSetCommentMsg.setOn(false);
            psSetAtMeMsg.setOn(false);
        } else {
            psSetPrivateMsg.setOn(msgConfigBean.is_msg_notice == 1);
            psSetFollowMsg.setOn(msgConfigBean.is_follow_notice == 1);
            psSetCommentMsg.setOn(msgConfigBean.is_comment_notice == 1);
            psSetAtMeMsg.setOn(msgConfigBean.is_receive_at == 1);
        }
    }

    /**
     * 获取消息配置
     */
    private void getMsgConfig() {
        // Fetches the user's current flags. Without a logged-in user it returns without sending a
        // request.
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }
        if (userBean == null)
            return;

        CanOkHttp.getInstance()
                .addHeader("auth-token", userBean.task_data.authcode)
                .add("openid", userBean.openid)
                .add("type", userBean.type)

                .add("client-version", PhoneHelper.getInstance().getVersion())
                .add("client-type", "android")//客户端类型
                .add("client-channel", Utils.getUmengChannel(App.getInstance()))
                .setCacheType(0)
                .url(Utils.getInterfaceApi("getuserconfig"))
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // The callback returns early once the activity is gone, so no views are
                        // touched after it finishes.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        cancelProgressDialog();

                        ResultBean resultBean = Utils.getResultBean(response);
                        // Only a status of 0 counts as success. A parse failure or null parse
                        // result keeps the previous msgConfigBean, and a non-success response
                        // leaves the switches unchanged.
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                MsgConfigBean msgConfigBean = JSON.parseObject(resultBean.data, MsgConfigBean.class);
                                if (msgConfigBean != null) {
                                    IMMsgSettingActivity.this.msgConfigBean = msgConfigBean;
                                }
                            } catch (Exception e) {
                            }

                            setPsStateUI();

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int requestCode, String msg) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        // On network failure the switches are redrawn from whatever config is
                        // already held, which is all-off when none has loaded.
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                        cancelProgressDialog();
                        setPsStateUI();


                    }
                });
    }

    /**
     * 修改消息配置
     */
    public void updateMsgConfig(final int is_msg_notice, final int is_follow_notice, final int is_comment_notice, final int is_receive_at) {
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }
        if (userBean == null)
            return;

        if (msgConfigBean == null) {
            return;
        }
        showProgressDialog("");

        CanOkHttp.getInstance()
                .addHeader("auth-token", userBean.task_data.authcode)
                .add("openid", userBean.openid)
                .add("type", userBean.type)

                .add("client-version", PhoneHelper.getInstance().getVersion())
                .add("client-type", "android")//客户端类型
                .add("client-channel", Utils.getUmengChannel(App.getInstance()))
                .add("is_msg_notice", String.valueOf(is_msg_notice))
                .add("is_follow_notice", String.valueOf(is_follow_notice))
                .add("is_comment_notice", String.valueOf(is_comment_notice))
                .add("is_receive_at", String.valueOf(is_receive_at))
                .setCacheType(0)
                .url(Utils.getInterfaceApi("userconfigupdate"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        cancelProgressDialog();
                        ResultBean resultBean = Utils.getResultBean(response);
                        // The stored config takes the sent values only after the server confirms
                        // with status 0. On rejection the server's message is shown, or a generic
                        // failure text when it is empty, and the config is left as it was.
                        if (resultBean != null && resultBean.status == 0) {

                            if (msgConfigBean != null) {

                                msgConfigBean.is_msg_notice = is_msg_notice;
                                msgConfigBean.is_follow_notice = is_follow_notice;
                                msgConfigBean.is_comment_notice = is_comment_notice;
                                msgConfigBean.is_receive_at = is_receive_at;
                            }
                        } else {
                            if (resultBean != null && !TextUtils.isEmpty(resultBean.msg)) {
                                PhoneHelper.getInstance().show(resultBean.msg);
                            } else {
                                PhoneHelper.getInstance().show("设置失败");
                            }
                        }
                        // Redrawing in every outcome makes a rejected change snap the switch back
                        // to the stored value.
                        setPsStateUI();

                    }

                    @Override
                    public void onFailure(int statusCode, int requestCode, String msg) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                        cancelProgressDialog();
                        setPsStateUI();
                    }
                });
    }

    /**
     * Opens the system app-details settings page for this package, where the user can allow
     * notifications. onResume picks up the change when the user returns.
     */
    private void gotoSetNotifiCation() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", App.getInstance().getPackageName(), null));
        startActivity(intent);
    }

    private void showSetNotifiCationDialog() {
        if (dialog == null) {
            SpannableString message = new SpannableString("打开通知权限");
            // The span from 0 to 6 colors the whole six-character message.
            message.setSpan(new ForegroundColorSpan(Color.parseColor("#FC6976")), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            dialog = new CustomDialog.Builder(context)
                    .setMessage(message)
                    .setSystemDialog(false)
                    .setSubMessage("第一时间获取漫画推荐、关\n注、私信等消息通知")
                    .setPositiveButton("去打开", true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checkedItems) {
                            gotoSetNotifiCation();
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checkedItems) {

                        }
                    })
                    .create();
        }
        dialog.show();
    }


}
