/*
 * Bottom-sheet dialog over the reading screen for typing and posting a bullet comment (danmu) on
 * the current page, with a colour palette shown only to VIP users. The constructor binds views,
 * restores the saved colour and installs swatch listeners, and show() prefetches a posting token
 * and opens the keyboard. Sending runs sendbarrage, then getToken when no token is held, then
 * send. send posts the message with the token, the comic, chapter and page ids and currentStr, and
 * on success adds the message to the activity's danmu view. tvSend's enabled state acts as an
 * in-flight flag between these steps. Dismissing the dialog hands the screen back to the
 * activity's danmu view unless the activity is finishing.
 */
package com.raldazo.icartoon.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.BaseBottomSheetDialog;
import com.canyinghao.caneffect.CanShadowDrawable;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.DanmuTokenBean;
import com.raldazo.icartoon.model.ReadBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.mine.LoginAccountUpActivity;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import com.raldazo.icartoon.view.danmu.DanmuInfo;

/**
 * 发送弹幕，会员可选弹幕颜色
 */

public class KMHReadDanmuSheetDialog extends BaseBottomSheetDialog {

    @BindView(R.id.et_danmu)
    AppCompatEditText etDanmu;
    @BindView(R.id.fl_8)
    FrameLayout fl8;
    @BindView(R.id.fl_7)
    FrameLayout fl7;
    @BindView(R.id.fl_6)
    FrameLayout fl6;
    @BindView(R.id.fl_5)
    FrameLayout fl5;
    @BindView(R.id.fl_4)
    FrameLayout fl4;
    @BindView(com.raldazo.icartoon.R.id.fl_3)
    FrameLayout fl3;
    @BindView(com.raldazo.icartoon.R.id.fl_2)
    FrameLayout fl2;
    @BindView(R.id.fl_1)
    FrameLayout fl1;
    @BindView(com.raldazo.icartoon.R.id.iv_4)
    View iv4;
    @BindView(com.raldazo.icartoon.R.id.iv_3)
    View iv3;
    @BindView(com.raldazo.icartoon.R.id.iv_1)
    View iv1;
    @BindView(R.id.iv_6)
    View iv6;
    @BindView(com.raldazo.icartoon.R.id.iv_5)
    View iv5;
    @BindView(R.id.iv_8)
    View iv8;
    @BindView(com.raldazo.icartoon.R.id.iv_2)
    View iv2;
    @BindView(R.id.iv_7)
    View iv7;
    @BindView(com.raldazo.icartoon.R.id.ll_color)
    LinearLayout llColor;
    /**
     * Inflated root layout; show() reaches its parent, the bottom-sheet container, to restyle it.
     */
    private View view;

    @BindView(com.raldazo.icartoon.R.id.tv_num)
    TextView tvNum;

    @BindView(com.raldazo.icartoon.R.id.tv_send)
    TextView tvSend;

    /**
     * Host reader screen; the constructor casts the context, so opening this dialog from any other
     * kind of context throws ClassCastException.
     */
    private ReadActivity activity;

    /**
     * Six-digit hex RGB values without a leading '#'. The chosen entry is sent as fontColor and
     * stored in the local DanmuInfo, and indexes 0..7 line up with views and ivs.
     */
    public static String[] DANMU_FONT_COLORS = new String[]{"ffffff", "ff3246", "fc7669", "ffc323", "7ed321", "31dde9", "3bafff", "ff84fc"};
    /**
     * Colour swatch containers fl1..fl8; views[i] selects DANMU_FONT_COLORS[i].
     */
    private View[] views;
    /**
     * Hex colour used for the next send; it is white (index 0) unless a VIP user picked or
     * restored another entry.
     */
    private String currentStr;
    /**
     * Token held by this dialog; it is null until getToken loads it from cache or network, and
     * send uses its data field.
     */
    private DanmuTokenBean tokenBean;
    /**
     * Selection markers iv1..iv8; for VIP users exactly one is made visible, marking the current
     * colour.
     */
    private View[] ivs;
    public KMHReadDanmuSheetDialog(@NonNull final Context context) {
        super(context, com.raldazo.icartoon.R.style.sheetDialog_Edit);
        activity = (ReadActivity) context;

        view = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.kmh_view_read_danmu_send, null);
        setContentView(view);
        // Binding must happen before the views and ivs arrays are built, or the arrays would hold
        // nulls.
        ButterKnife.bind(this, view);
        // Rounded corners with a soft shadow become the sheet's visible background once show()
        // makes the container transparent.
        CanShadowDrawable.Builder.on(view)
                .radius(PhoneHelper.getInstance().dp2Px(10))
                .corners(3)
                .shadowColor(Color.parseColor("#33000000"))
                .bgColor(App.getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeWhite))
                .shadowRange(PhoneHelper.getInstance().dp2Px(2))
                .offsetTop(PhoneHelper.getInstance().dp2Px(2))
                .create();
        views = new View[]{fl1,fl2,fl3,fl4,fl5,fl6,fl7,fl8};
        ivs = new View[]{iv1,iv2,iv3,iv4,iv5,iv6,iv7,iv8};
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        UserBean userBean = App.getInstance().getUserBean();
        // The palette appears only when a user is logged in and Utils.isVip accepts is_card_vip;
        // everyone else always sends white.
        if (userBean!=null && Utils.isVip(userBean.is_card_vip)){
            llColor.setVisibility(View.VISIBLE);
            for (View iv:ivs){
                iv.setVisibility(View.GONE);
            }
            // The saved index comes from the last swatch tap. An index of views.length or more
            // falls back to white: a stored 9 selects "ffffff" and marks iv1.
            int colorIndex =  PreferenceUtil.getInt("SAVE_DANMU_COLOR",0,context);
            if (colorIndex < views.length){
                currentStr = DANMU_FONT_COLORS[colorIndex];
                ivs[colorIndex].setVisibility(View.VISIBLE);
            }else {
                currentStr = DANMU_FONT_COLORS[0];
                ivs[0].setVisibility(View.VISIBLE);
            }
            CanShadowDrawable.Builder.on(fl1)
                    .radius(PhoneHelper.getInstance().dp2Px(20))
                    .shadowColor(Color.parseColor("#33000000"))
                    .shadowRange(PhoneHelper.getInstance().dp2Px(1))
                    .offsetTop(PhoneHelper.getInstance().dp2Px(1))
                    .offsetBottom(PhoneHelper.getInstance().dp2Px(1))
                    .offsetLeft(PhoneHelper.getInstance().dp2Px(1))
                    .offsetRight(PhoneHelper.getInstance().dp2Px(1))
                    .create();
        }else {
            llColor.setVisibility(View.GONE);
            currentStr = DANMU_FONT_COLORS[0];
        }

        // Runs on every dismissal, including the one send performs before posting. Unless the
        // activity is finishing, it shows the activity's danmu view again and restores its
        // navigation bar.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!(activity == null || activity.isFinishing())) {
                    activity.getController().showDanmuView();
                    activity.setNavigationBar();
                }
            }
        });
        // Listeners are attached to all eight swatches, but users can only reach them when llColor
        // is visible.
        for(int i = 0 ; i< views.length;i++){
            // Copied into a final local so each listener keeps its own index.
            final int position = i;
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position runs 0..7 and the palette has 8 entries, so the modulo leaves it
                    // unchanged. For example, tapping fl4 gives position 3 and "ffc323".
                    currentStr = DANMU_FONT_COLORS[position%DANMU_FONT_COLORS.length];
                    for (View iv:ivs){
                        iv.setVisibility(View.GONE);
                    }
                    ivs[position].setVisibility(View.VISIBLE);
                    // Persisted so the next dialog opens with this colour already selected.
                    PreferenceUtil.putInt("SAVE_DANMU_COLOR",position,context);
                }
            });
        }
    }

    @Override
    public void show() {
        try {
            // The content view's parent is the sheet container that BottomSheetBehavior controls;
            // making it transparent lets the shadow drawable's rounded corners show.
            View parent = (View) view.getParent();
            if (parent != null) {
                parent.setBackgroundResource(com.raldazo.icartoon.R.color.colorTransparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // A peek height equal to the screen height makes the collapsed state display the
                // whole sheet.
                behavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());
            }
            // Prefetches with isSend false so a later send usually finds tokenBean ready; getToken
            // does nothing when no user is logged in.
            getToken(false, "");
        } catch (Throwable e) {
            // Any failure while styling or prefetching is only logged, so super.show() still runs.
            e.printStackTrace();
        }
        super.show();
        // Focus and the keyboard are requested 300 ms later, after the dialog window is attached;
        // the null check covers views cleared in the meantime.
        etDanmu.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (etDanmu != null)
                    etDanmu.requestFocus();
                Utils.showSoftInput(activity);
            }
        }, 300);
    }

    /**
     * Shows the trimmed length in the counter, so "  hi " displays "2 / 20", and greys tvSend for
     * blank input. It only changes the colour and does not block sending; sendbarrage ignores
     * empty text instead.
     */
    @OnTextChanged({com.raldazo.icartoon.R.id.et_danmu})
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String str = charSequence.toString().trim();
        tvNum.setText(str.length() + " / 20");
        if (TextUtils.isEmpty(str))
            tvSend.setTextColor(activity.getResources().getColor(com.raldazo.icartoon.R.color.colorBlack9));
        else
            tvSend.setTextColor(activity.getResources().getColor(com.raldazo.icartoon.R.color.colorPrimary));
    }

    /**
     * Search, done, go and send actions, or an Enter key event, count as a send request and are
     * consumed by returning true. While tvSend is disabled because a token fetch or post is in
     * flight, the request is swallowed without sending.
     */
    @OnEditorAction({com.raldazo.icartoon.R.id.et_danmu})
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String str = v.getText().toString().trim();
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND ||
                event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (tvSend.isEnabled())
                sendbarrage(v, str);
            return true;
        }
        return false;
    }

    /**
     * Sends the trimmed text of etDanmu; the binding class routes taps here through a debouncing
     * listener.
     */
    @OnClick({com.raldazo.icartoon.R.id.tv_send})
    public void click(View v) {
        Utils.noMultiClick(v);
        sendbarrage(v, etDanmu.getText().toString().trim());
    }

    /**
     * Checks run in order: non-empty text, network, live activity, logged-in user. A missing user
     * opens the login screen instead of sending. With a token already held the message posts at
     * once; otherwise tvSend is disabled and getToken(true, str) posts it after the token arrives.
     */
    public void sendbarrage(View view, String str) {
        if (TextUtils.isEmpty(str))
            return;

        if (!PhoneHelper.getInstance().isNetworkAvailable()) {
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
            return;
        }

        if (activity == null || activity.isFinishing())
            return;

        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            Utils.startActivity(view, activity, new Intent(activity, LoginAccountUpActivity.class));
            return;
        }

        if (tokenBean == null) {
            tvSend.setEnabled(false);
            getToken(true, str);
        } else
            send(str, userBean, tokenBean.data);
    }




    /**
     * tvSend is re-enabled first so that the early returns for a finishing activity or a missing
     * comic or page leave the button usable. After those checks it is disabled again, a progress
     * dialog is shown and the sheet is dismissed before the request, so results appear as toasts
     * over the reader.
     */
    private void send(final String str, final UserBean userBean, String token) {
        tvSend.setEnabled(true);
        if (activity == null || activity.isFinishing())
            return;
        final ComicBean comicBean = activity.getComicBean();
        final ReadBean readBean = activity.getCurrentReadBean();
        if (comicBean == null || readBean == null)
            return;

        tvSend.setEnabled(false);
        activity.showProgressDialog("");
        dismiss();

        // sourceId joins comic and chapter ids with an underscore, and pageId is one-based. For
        // example, comic_id 12, chapter_id 345 and itemPosition 0 give "12_345" and "1".
        CanOkHttp.getInstance()
                .add("token", token)
                .add("sourceId", comicBean.comic_id + "_" + readBean.chapter_id)
                .add("pageId", String.valueOf(readBean.itemPosition + 1))
                .add("timeStamp", "" + System.currentTimeMillis())
                .add("fontColor", currentStr)
                .add("uId", userBean.Uid)
                .add("isVIP", "" + userBean.is_card_vip)
                .add("msg", str)
                .url(Utils.getInterfaceApi("send_danmu"))
                .setTag(activity)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);

                        // Skips all UI work if the activity is gone or the bound views have been
                        // cleared.
                        if (activity == null || activity.isFinishing() || etDanmu == null)
                            return;

                        tvSend.setEnabled(true);
                        etDanmu.setText("");
                        activity.cancelProgressDialog();
                        if (isShowing())
                            dismiss();

                        boolean isSend = false;
                        String sendMsg = "";
                        ResultBean result = Utils.getResultBean(response);
                        if (result != null) {
                            sendMsg = result.msg;
                            // Status 0 means the message was posted. Danmu display is switched on
                            // if the user had it off, the view is reset, and the message is added
                            // locally so it appears without reloading from the server.
                            if (result.status == 0) {
                                if (!SetConfigBean.isShowDanmu(activity)) {
                                    SetConfigBean.putShowDanmu(activity, true);
                                    activity.refreshDanmuInfo(true);
                                }

                                activity.getController().resetDanmuView(true);
                                DanmuInfo danmuInfo = new DanmuInfo();
                                danmuInfo.msg = str;
                                danmuInfo.uId = userBean.Uid;
                                danmuInfo.fontColor = currentStr;
                                danmuInfo.isVIP = userBean.is_card_vip;
                                activity.addDanmuInfo(readBean, danmuInfo,userBean);

                                isSend = true;
                            }
                        }

                        // On failure the toast shows the server's msg when one is present,
                        // otherwise the generic failure string.
                        if (!isSend)
                            PhoneHelper.getInstance().show(TextUtils.isEmpty(sendMsg) ? activity.getString(com.raldazo.icartoon.R.string.danmu_send_fail) : sendMsg);
                        else
                            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.danmu_send_success);
                    }

                    @Override
                    public void onFailure(int errorCode, int failureCode, String strReason) {
                        super.onFailure(errorCode, failureCode, strReason);

                        if (activity == null || activity.isFinishing())
                            return;

                        tvSend.setEnabled(true);
                        activity.cancelProgressDialog();
                        // 2 表示网络不可用，保留已输入内容
                        if (errorCode != 2) {
                            etDanmu.setText("");
                            if (isShowing())
                                dismiss();
                        }
                        PhoneHelper.getInstance().show(errorCode == 2 ? com.raldazo.icartoon.R.string.msg_network_error : com.raldazo.icartoon.R.string.danmu_send_fail);
                    }
                });
    }

    /**
     * Loads a token and optionally posts str with it. isSend false is the prefetch from show(),
     * which shows no errors and never touches tvSend. The cached token is stored under
     * "BARRAGE_TOKEN", outside this dialog instance.
     */
    public void getToken(final boolean isSend, final String str) {
        final UserBean userInfoBean = App.getInstance().getUserBean();
        if (userInfoBean == null)
            return;

        ACache cache = Utils.getACache(getContext());
        if (cache != null) {
            // 缓存的token未超过有效期一半时直接使用
            boolean isCache = false;
            DanmuTokenBean danmuTokenBean = (DanmuTokenBean) cache.getAsObject("BARRAGE_TOKEN");
            if (danmuTokenBean != null && danmuTokenBean.expiry > 0) {
                long currentTime = danmuTokenBean.currentTime;
                // currentTime holds seconds at fetch time and is compared against expiry in the
                // same scale. For example, expiry 7200 fetched at 1000 is reused while now minus
                // 1000 is below 3600: it is reused at 4500 and fetched again at 4700. A zero or
                // negative expiry is never treated as cached.
                isCache = (System.currentTimeMillis() / 1000 - currentTime) < (danmuTokenBean.expiry / 2);
            }
            if (isCache) {
                tokenBean = danmuTokenBean;
                if (isSend)
                    send(str, userInfoBean, tokenBean.data);
                return;
            }
        }

        CanOkHttp.getInstance()
                .add("type", userInfoBean.type)
                .add("openid", userInfoBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userInfoBean))
                .url(Utils.getInterfaceApi("gettoken_danmu"))
                .setTag(getContext())
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        try {
                            // A reply without a data string counts as failure; for a send this
                            // re-enables tvSend and shows the failure toast.
                            DanmuTokenBean bean = JSON.parseObject(response.toString(), DanmuTokenBean.class);
                            if (bean == null || TextUtils.isEmpty(bean.data)) {
                                if (isSend) {
                                    tvSend.setEnabled(true);
                                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.danmu_send_fail);
                                }
                                return;
                            }
                            // Stamped with the local fetch time in seconds, which the cache check
                            // above measures against.
                            bean.currentTime = System.currentTimeMillis() / 1000;
                            tokenBean = bean;
                            Utils.saveObject("BARRAGE_TOKEN", bean);
                            if (isSend)
                                send(str, userInfoBean, tokenBean.data);
                        } catch (Throwable e) {
                            // Parse errors are handled the same way as an empty reply.
                            e.printStackTrace();
                            if (isSend) {
                                tvSend.setEnabled(true);
                                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.danmu_send_fail);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, int failureCode, String strReason) {
                        super.onFailure(errorCode, failureCode, strReason);
                        // Prefetch failures stay silent. For a send, the button is re-enabled and,
                        // except for errorCode 2, the input is cleared and the sheet closed,
                        // matching send's failure handling.
                        if (isSend) {
                            tvSend.setEnabled(true);
                            if (activity == null || activity.isFinishing())
                                return;
                            if (errorCode != 2) {
                                etDanmu.setText("");
                                if (isShowing())
                                    dismiss();
                            }
                            PhoneHelper.getInstance().show(errorCode == 2 ? com.raldazo.icartoon.R.string.msg_network_error : com.raldazo.icartoon.R.string.danmu_send_fail);
                        }
                    }
                });
    }

}
