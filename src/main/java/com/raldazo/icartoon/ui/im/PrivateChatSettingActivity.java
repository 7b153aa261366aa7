/*
 * Shows the settings screen for a one-to-one chat with another user, built from an
 * OtherHeadInfoBean passed in the launching Intent. On start it fills the header from that bean
 * and sends two server requests: one asks whether the peer is blacklisted and one asks whether the
 * peer is muted. The answers set isDefriend and isNoDistub, which the blacklist button and the
 * mute switch later flip through matching add/del endpoints. Each successful change is posted as
 * an action-named Intent on EventBus, and the screen itself listens on EventBus for follow changes
 * to show or hide the mute row. Clearing history goes through ImNativeMsgHelper rather than a
 * request.
 */
package com.raldazo.icartoon.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.OtherHeadInfoBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.toolbar.MyToolBar;
import com.raldazo.novel.view.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the SwipeBackActivity hooks initView, initListener and initData and on an inherited
 * context field; all view fields are filled by ButterKnife.bind inside initView.
 */
public class PrivateChatSettingActivity extends SwipeBackActivity {

    /**
     * Filled by the generated binding class and set back to null by its unbind.
     */
    @BindView(R.id.toolbar)
    MyToolBar toolbar;
    @BindView(R.id.iv_user_avatar)
    SimpleDraweeView ivUserAvatar;//用户头像
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_sign)
    TextView tvUserSign;//用戶簽名
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.rl_chat_clear)
    RelativeLayout rlChatClear;
    @BindView(R.id.rl_remind)
    RelativeLayout rlRemind;
    /**
     * Its label and text colour both follow isDefriend: the remove-from-blacklist text in a grey
     * colour when blocked, the add text in the theme colour otherwise.
     */
    @BindView(R.id.tv_add_blacklistr)
    TextView tvAddBlacklistr;
    /**
     * The change listener is attached only after the mute status request succeeds, so flipping it
     * earlier sends no request.
     */
    @BindView(R.id.tb_remind)
    ToggleButton tbRemind;
    @BindView(R.id.author_tag)
    SimpleDraweeView authorTag;


    /**
     * The peer's profile from the launch Intent; Uid, Uname, Usign, status and userLevelInfo are
     * read from it.
     */
    private OtherHeadInfoBean target;
    /**
     * The peer's uid as text; it is sent as target_uid and parsed to a number wherever local ids
     * or EventBus payloads need one.
     */
    private String targetUid;

    /**
     * A null target returns without launching anything, so the screen is only opened with a
     * profile to show.
     */
    public static void startActivity(Context context, OtherHeadInfoBean target) {
        if (target == null) return;
        Intent intent = new Intent(context, PrivateChatSettingActivity.class);
        // The key "intent_bean" must match the one read back in initView.
        intent.putExtra("intent_bean", target);
        Utils.startActivity(null, context, intent);
    }

    /**
     * Request code for the user home screen; onActivityResult closes this screen when that screen
     * returns RESULT_OK.
     */
    private final int USER_HOME = 1001;

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound views would not exist yet.
        setContentView(R.layout.activity_private_chat_setting);
        ButterKnife.bind(this);
        toolbar.setTextCenter(R.string.im_chat_setting);

        Intent intent = getIntent();
        if (intent.hasExtra("intent_bean")) {
            target = (OtherHeadInfoBean) intent.getSerializableExtra("intent_bean");
        }
        targetUid = target.Uid;
        // The avatar URL is derived from the uid by Utils.replaceHeaderUrl rather than taken from
        // the bean.
        Utils.setDraweeImage(ivUserAvatar, Utils.replaceHeaderUrl(String.valueOf(target.Uid)));
        tvUserName.setText(target.Uname);
        tvUserSign.setText(target.Usign);

        tvAddBlacklistr.setText(R.string.im_add_blacklist);
        setUserTag();
        // Both lookups are asynchronous; until they answer, isDefriend and isNoDistub stay false
        // and the button keeps the add text set just above.
        getIsDeFriend();
        getNoDistrubStatus();
        // The mute row is shown only for a non-zero status; onCanBus later shows or hides it when
        // a follow change for this peer arrives.
        if (target != null && target.status != 0) {
            rlRemind.setVisibility(View.VISIBLE);
        } else {
            rlRemind.setVisibility(View.GONE);
        }

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * One handler for three views; the generated binding routes each click here through a
     * debouncing listener.
     */
    @OnClick({R.id.ll_user_info, R.id.rl_chat_clear, R.id.tv_add_blacklistr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_user_info:

                // Started with request code USER_HOME so that a RESULT_OK from that screen also
                // closes this one.
                UserHomeUpActivity.startActivityFromIm(context, target.Uid, USER_HOME);
                break;
            case R.id.rl_chat_clear:

                // History is cleared only from the positive button; the cancel button's listener
                // does nothing.
                new CustomDialog.Builder(context).setMessage(R.string.im_message_clear_remind)
                        .setNegativeButton(R.string.opr_cancel, true, new CanDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(CanBaseDialog dialog, int which, CharSequence extra, boolean[] checkboxResult) {
                            }
                        })
                        .setPositiveButtonTextColor(App.getInstance().getResources().getColor(R.color.themePrimary))
                        .setPositiveButton(R.string.opr_clear, true, new CanDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(CanBaseDialog dialog, int which, CharSequence extra, boolean[] checkboxResult) {
                                clearRecord();
                            }
                        })
                        .setCancelable(false)
                        .show();
                break;
            case R.id.tv_add_blacklistr:
                // Removing a peer from the blacklist runs at once; only adding asks for
                // confirmation first.
                if (isDefriend) {
                    addOrdDelDeFriend();
                } else {
                    new CustomDialog.Builder(context).setTitle(R.string.im_tips_defriend_tip)
                            .setMessage(getString(R.string.im_add_blacklist_content))
                            .setNegativeButton(R.string.opr_cancel, true, new CanDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(CanBaseDialog dialog, int which, CharSequence extra, boolean[] checkboxResult) {

                                }
                            })
                            .setPositiveButtonTextColor(getResources().getColor(R.color.colorPrimary))
                            .setPositiveButton(R.string.opr_add_defriend, true, new CanDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(CanBaseDialog dialog, int which, CharSequence extra, boolean[] checkboxResult) {
                                    addOrdDelDeFriend();
                                }
                            })
                            .setCancelable(false)
                            .show();

                }
                break;
        }
    }


    /**
     * 拉黑或移出黑名单
     */

    private void addOrdDelDeFriend() {
        // With no logged-in user nothing is sent and the state stays unchanged.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;
        // The endpoint follows the current state: while isDefriend is false "adddefriend" is
        // called, and a status 0 reply then flips the flag to true, so the next tap calls
        // "deldefriend".
        CanOkHttp.getInstance().url(Utils.getInterfaceApi(isDefriend ? "deldefriend" : "adddefriend"))
                .add("openid", String.valueOf(userBean.openid))
                .add("type", String.valueOf(userBean.type))
                .add("target_uid", String.valueOf(targetUid))
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // The reply can arrive after the screen has closed; returning here keeps
                        // it from touching views.
                        if (context == null || context.isFinishing()) return;
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                // The action is chosen before isDefriend is flipped, so it names
                                // the change just made; intent_id carries the uid as a Long,
                                // parsed with Long.valueOf.
                                Intent intent = new Intent(isDefriend ? "ACTION_DEL_DEFRIEND" : "ACTION_ADD_DEFRIEND");
                                intent.putExtra("intent_id", Long.valueOf(targetUid));
                                EventBus.getDefault().post(intent);
                                isDefriend = !isDefriend;
                                PhoneHelper.getInstance().show(isDefriend ? "拉黑成功" : "移出成功");
                            } else if (resultBean.status == 2) {
                                PhoneHelper.getInstance().show(R.string.im_del_blacklist_1);
                            }
                            // The label and colour are reapplied for every parsed reply, so they
                            // always match isDefriend.
                            tvAddBlacklistr.setText(isDefriend ? R.string.im_del_blacklist : R.string.im_add_blacklist);
                            tvAddBlacklistr.setTextColor(App.getInstance().getResources().getColor(isDefriend ? R.color.themeBlack4 : R.color.themePrimary));
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, int code, String msg) {
                        // On failure the flag and label stay as they were; only a network error
                        // message is shown.
                        if (context == null || context.isFinishing()) return;
                        PhoneHelper.getInstance().show(R.string.msg_network_error);

                    }
                });
    }

    /**
     * Mirrors addOrdDelDeFriend for muting; it is only called from the switch listener, after the
     * switch has already moved.
     */
    private void addOrdDelDisturb() {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;
        // isNoDistub still holds the old state here, so moving the switch from off to on calls
        // "addnodisturb".
        CanOkHttp.getInstance().url(Utils.getInterfaceApi(isNoDistub ? "delnodisturb" : "addnodisturb"))
                .add("openid", String.valueOf(userBean.openid))
                .add("type", String.valueOf(userBean.type))
                .add("target_uid", String.valueOf(targetUid))
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing()) return;
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                // The flag flips only on status 0; the broadcast carries the uid
                                // as a String under intent_id (the blacklist events use a Long)
                                // and the new state under intent_bean.
                                isNoDistub = !isNoDistub;
                                Intent intent = new Intent("ACTION_MSG_SET_MSG_ISNODISTUB");
                                intent.putExtra("intent_id", targetUid);
                                intent.putExtra("intent_bean", isNoDistub);
                                EventBus.getDefault().post(intent);
                            }
                        }
                        // Runs for every reply, including a null result or a non-zero status, so
                        // the switch is moved back to the last confirmed state when nothing
                        // changed.
                        tbRemind.setOn(isNoDistub);
                    }

                    @Override
                    public void onFailure(int errorCode, int code, String msg) {
                        if (context == null || context.isFinishing()) return;
                        // A failed request also moves the switch back to the confirmed state.
                        tbRemind.setOn(isNoDistub);
                        PhoneHelper.getInstance().show(R.string.msg_network_error);

                    }
                });
    }

    /**
     * True when the server reports the peer as blacklisted; set by getIsDeFriend and flipped by
     * addOrdDelDeFriend on success.
     */
    private boolean isDefriend = false;

    /**
     * 判断是否已拉黑
     */
    private void getIsDeFriend() {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;
        // A GET with the raw values, where the POST calls wrap each one in String.valueOf.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getisdefriend"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("target_uid", targetUid)
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        ResultBean resultBean = Utils.getResultBean(response);
                        // data is a JSON object whose cnt field marks the block: {"cnt":1} gives
                        // true, and any other count gives false.
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(resultBean.data);
                                int cnt = jsonObject.getInt("cnt");
                                isDefriend = (cnt == 1);
                                tvAddBlacklistr.setText(isDefriend ? R.string.im_del_blacklist : R.string.im_add_blacklist);
                                tvAddBlacklistr.setTextColor(App.getInstance().getResources().getColor(isDefriend ? R.color.themeBlack4 : R.color.themePrimary));
                            } catch (JSONException e) {
                                // Malformed data leaves isDefriend and the label as they were.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, int code, String msg) {
                        // A failure changes nothing, so the screen keeps the not-blocked default.
                        super.onFailure(errorCode, code, msg);
                    }
                });
    }

    /**
     * True when the peer is muted; set by getNoDistrubStatus and flipped by addOrdDelDisturb on
     * success.
     */
    private boolean isNoDistub = false;


    /**
     * 清除记录
     */
    private void clearRecord() {
        try {
            // Both ids go through Long.valueOf; a non-numeric id throws, and the Throwable catch
            // below swallows it without showing the completion message.
            String userId = SetConfigBean.getCurrentUserId(context);
            long targetId = Long.valueOf(targetUid);
            ImNativeMsgHelper.getInstance().delContactsImMsg(Long.valueOf(userId), targetId, null);
            PhoneHelper.getInstance().show(R.string.msg_clear_complete);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取对target的免打扰状态
     */

    private void getNoDistrubStatus() {

        // The batch endpoint takes a list of uids; a non-numeric targetUid sends an empty list,
        // and the reply then cannot contain it.
        List<Long> uids = new ArrayList<>();
        if (Utils.isNumeric(targetUid)) {
            uids.add(Long.valueOf(targetUid));
        }
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;
        CanOkHttp ok = CanOkHttp.getInstance();
        ok.url(Utils.getInterfaceApi("getisnodisturbbyids"));
        ok.addJSON("openid", userBean.openid);
        ok.addJSON("type", userBean.type);
        ok.addJSON("target_uids", uids);
        // The fields above go into a JSON body because of setApplicationJson(true), not into form
        // parameters as in the other calls.
        ok.setCacheType(0)
                .setApplicationJson(true)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                // data is a JSON array of muted uids, and the peer is muted only
                                // if it appears there: "[12,34]" with targetUid "34" gives true.
                                List<Long> data = JSON.parseArray(resultBean.data, Long.class);
                                isNoDistub = data != null && Utils.isNumeric(targetUid) && data.contains(Long.valueOf(targetUid));
                                tbRemind.setOn(isNoDistub);
                                // The listener is attached here rather than in initListener, so
                                // the switch starts sending requests only once the real state is
                                // known.
                                tbRemind.setOnSwitchStateChangeListener(new ToggleButton.OnSwitchStateChangeListener() {
                                    @Override
                                    public void onStateSwitched(View v, boolean on) {
                                        addOrdDelDisturb();
                                    }
                                });
                            }
                        }
                    }
                });

    }


    /**
     * Shows the first role badge that has a URL, sized to a fixed box.
     */
    private void setUserTag() {
        if (target == null) return;
        if (CommunityUtils.isEmpty(target.userLevelInfo)) return;
        String url = "";
        // The loop stops at the first non-empty url; if none has one, url keeps the last entry's
        // value.
        for (OtherHeadInfoBean.UserRoleInfo bean : target.userLevelInfo) {
            url = bean.url;
            if (!TextUtils.isEmpty(url)) break;
        }

        // The badge is loaded at 36 by 15 dp, converted to pixels for this screen.
        int width = PhoneHelper.getInstance().dp2Px(36);
        int height = PhoneHelper.getInstance().dp2Px(15);
        // Made visible before loading; the callback hides it again when the load reports failure,
        // unless the screen has closed.
        authorTag.setVisibility(View.VISIBLE);
        Utils.setDraweeImage(authorTag, url, width, height, new Utils.OnUpdateImageView() {
            @Override
            public void update(int width, int height, boolean result) {
                if (context == null || context.isFinishing()) return;
                if (!result) authorTag.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK return from the user home screen opened with USER_HOME closes these settings
        // as well.
        if (requestCode == USER_HOME && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Delivered on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case "ACTION_FOLLOW_CHANGE"://关注/取消关注后处理消息屏蔽

                // The event's uid is read as an int with default 0 and compared with targetUid
                // parsed by Integer.valueOf; intent_type true shows the mute row and false hides
                // it.
                int uid = intent.getIntExtra("intent_id", 0);
                boolean isFolow = intent.getBooleanExtra("intent_type", false);
                if (Utils.isNumeric(targetUid) && (Integer.valueOf(targetUid) == uid)) {
                    rlRemind.setVisibility(isFolow ? View.VISIBLE : View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
