/*
 * Shows and changes whether the signed-in user receives messages from strangers, and lets the user
 * clear stored stranger messages. The current setting comes from a serialized MsgConfigBean in the
 * launching intent or, when that is absent, is fetched by getMsgConfig. Tapping the row sends the
 * inverted value through updateMsgConfig. Each handled network response that reaches the UI ends
 * in setPsStateUI, which redraws the switch from msgConfigBean, so the switch shows the last
 * stored value rather than the tapped state. A successful update is also posted on the default
 * EventBus.
 */
package com.raldazo.icartoon.ui.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.raldazo.icartoon.model.MsgConfigBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.im.ImNativeMsgHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.other.PureSwitchView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import org.greenrobot.eventbus.EventBus;

public class StrangerMsgSettingActivity extends SwipeBackActivity {
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.ps_set_stranger_msg)
    PureSwitchView psSetStrangerMsg;
    @BindView(R.id.rl_clear_stranger_msg)
    RelativeLayout rlClearStrangerMsg;

    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.rl_set_stranger_msg)
    RelativeLayout rlSetStrangerMsg;


    /**
     * Resolved from App on the first network call and reused after that; stays null while no user
     * is signed in.
     */
    UserBean userBean;
    /**
     * The switch is drawn from this value; it stays null until the intent extra or getMsgConfig
     * supplies it.
     */
    MsgConfigBean msgConfigBean;


    /**
     * Passes the config as a Serializable extra under "intent_bean", the key initView reads back,
     * so a caller that already holds the config spares this screen a fetch.
     */
    public static void startActivity(Activity context, MsgConfigBean msgConfigBean) {
        Intent intent = new Intent(context, StrangerMsgSettingActivity.class);
        intent.putExtra("intent_bean", msgConfigBean);
        Utils.startActivity(null, context, intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_stranger_msg_setting);
        ButterKnife.bind(this);
        toolBar.setTextCenter("陌生人消息");
        Intent intent = getIntent();
        if (intent.hasExtra("intent_bean")) {
            msgConfigBean = (MsgConfigBean) intent.getSerializableExtra("intent_bean");
        }
        // Disabled here; its shown state is driven by setPsStateUI from msgConfigBean, and
        // toggling goes through the row click.
        psSetStrangerMsg.setEnabled(false);
        // Without a config, the progress dialog stays up until getMsgConfig's callback, or its
        // no-user early return, cancels it.
        if (msgConfigBean == null) {
            showProgressDialog("");
            getMsgConfig();
        } else {
            setPsStateUI();
        }
    }


    @OnClick({R.id.rl_clear_stranger_msg, R.id.rl_set_stranger_msg})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_clear_stranger_msg) {
            new CustomDialog.Builder(context).setMessage(context.getString(R.string.im_del_stranger_msg)).setPositiveButtonTextColor(App.getInstance().getResources().getColor(R.color.themePrimary)).setPositiveButton(R.string.im_del_stranger_msg_yes, true, new CanDialogInterface.OnClickListener() {
                @Override
                public void onClick(CanBaseDialog canDialog, int which, CharSequence text, boolean[] checkedOptions) {
                    // Clearing runs only from the positive button; the negative button just closes
                    // the dialog.
                    ImNativeMsgHelper.getInstance().clearStrangerMsg(null);
                }
            }).setNegativeButton(R.string.im_del_stranger_msg_no, true, null).show();


        } else if (id == R.id.rl_set_stranger_msg) {
            // A tap before the config has loaded retries the fetch instead, so that tap changes
            // nothing on the server.
            if (msgConfigBean == null) {
                showProgressDialog("获取消息配置中");
                getMsgConfig();
            } else {
                // Sends the opposite of what the switch shows. If the switch is on, this sends 0;
                // on success is_receive_stranger becomes 0 and setPsStateUI turns the switch off.
                updateMsgConfig(psSetStrangerMsg.isOn() ? 0 : 1);
            }

        }
    }


    /****************************开始设置私信消息********************************************/
    public void updateMsgConfig(final int isReceiveStranger) {
        // The user is resolved lazily. With no signed-in user or no loaded config, the method
        // returns without a request and without a dialog.
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }
        if (userBean == null) {
            return;
        }
        if (msgConfigBean == null) {
            return;
        }
        showProgressDialog("");
        CanOkHttp.getInstance()
                .addHeader("auth-token", userBean.task_data.authcode)
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("client-version", PhoneHelper.getInstance().getVersion())
                .add("client-type", "android")
                .add("client-channel", Utils.getUmengChannel(App.getInstance()))
                .add("is_receive_stranger",String.valueOf(isReceiveStranger))
                .setCacheType(0)
                .url(Utils.getInterfaceApi("userconfigupdate"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // The callback may arrive after the activity has closed, and touching the
                        // dialog or views is then skipped.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        cancelProgressDialog();
                        ResultBean bean = Utils.getResultBean(response);
                        // Status 0 means success. Only then is the local config changed and the
                        // new int posted under "intent_bean".
                        if (bean != null && bean.status == 0) {
                            if (msgConfigBean != null) {
                                msgConfigBean.is_receive_stranger = isReceiveStranger;
                                Intent intent = new Intent("ACTION_MSG_SET_RECEIVE_STRANGER");
                                intent.putExtra("intent_bean", isReceiveStranger);
                                EventBus.getDefault().post(intent);
                            }

                        } else if (bean != null && !TextUtils.isEmpty(bean.msg)) {
                            PhoneHelper.getInstance().show(bean.msg);
                        } else {
                            PhoneHelper.getInstance().show("设置失败");
                        }
                        // Runs for every response, so a rejected update redraws the switch from
                        // the unchanged config and returns it to its former position.
                        setPsStateUI();
                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String errorMsg) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        setPsStateUI();
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                        cancelProgressDialog();
                    }
                });
    }

    /**
     * Fetches the user's message settings; with no signed-in user it only dismisses the progress
     * dialog.
     */
    private void getMsgConfig() {
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }
        if (userBean == null) {
            cancelProgressDialog();
            return;
        }

        CanOkHttp.getInstance()
                .addHeader("auth-token", userBean.task_data.authcode)
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("client-version", PhoneHelper.getInstance().getVersion())
                .add("client-type", "android")
                .add("client-channel", Utils.getUmengChannel(App.getInstance()))
                .setCacheType(0)
                .url(Utils.getInterfaceApi("getuserconfig"))
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        cancelProgressDialog();
                        ResultBean bean = Utils.getResultBean(response);
                        if (bean != null && bean.status == 0) {
                            // A parse failure is swallowed and leaves msgConfigBean as it was. A
                            // non-zero status likewise changes nothing and shows no message.
                            try {
                                MsgConfigBean configBean = JSON.parseObject(bean.data, MsgConfigBean.class);
                                msgConfigBean = configBean;

                            } catch (Exception ex) {

                            }
                            setPsStateUI();
                        }
                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String errorMsg) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        setPsStateUI();
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                        cancelProgressDialog();
                    }
                });
    }

    /**
     * An is_receive_stranger value of 1 means on; any other value, or a missing config, shows off.
     */
    private void setPsStateUI() {
        if (msgConfigBean != null) {
            psSetStrangerMsg.setOn(msgConfigBean.is_receive_stranger == 1);
        } else {
            psSetStrangerMsg.setOn(false);
        }
    }

    /****************************结束设置私信消息********************************************/

}
