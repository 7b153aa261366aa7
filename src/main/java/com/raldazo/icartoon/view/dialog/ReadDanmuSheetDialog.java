/*
 * Bottom sheet where a logged-in reader types a short danmu and sends it for the current comic
 * page. The send button, an editor action or Enter all lead to sendbarrage, which checks the text,
 * network, activity and login. It then either sends with the held token or first fetches one
 * through getToken. getToken reuses a token cached in ACache under BARRAGE_TOKEN while it is
 * younger than half its expiry; otherwise it asks the server and caches the reply. send posts the
 * message with the chosen font color and, on success, shows it locally through ReadActivity, with
 * tokenBean and currentStr as the state shared across these calls.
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

public class ReadDanmuSheetDialog extends BaseBottomSheetDialog {


    @BindView(R.id.et_danmu)
    AppCompatEditText etDanmu;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_send)
    TextView tvSend;
    private View view;
    private ReadActivity activity;
    @BindView(R.id.ll_color)
    LinearLayout llColor;
    @BindView(R.id.fl_1)
    FrameLayout fl1;
    @BindView(R.id.fl_2)
    FrameLayout fl2;
    @BindView(R.id.fl_3)
    FrameLayout fl3;
    @BindView(R.id.fl_4)
    FrameLayout fl4;
    @BindView(R.id.fl_5)
    FrameLayout fl5;
    @BindView(R.id.fl_6)
    FrameLayout fl6;
    @BindView(R.id.fl_7)
    FrameLayout fl7;
    @BindView(R.id.fl_8)
    FrameLayout fl8;
    /**
     * Color swatches in the same order as DANMU_FONT_COLORS, so index i in one matches index i in
     * the other.
     */
    private View[] views;
    /**
     * Font color string sent with the next danmu, and put on the local copy after a successful
     * send.
     */
    private String currentStr;
    /**
     * Index 0 is the color used for non-VIP users and for an out-of-range saved index.
     */
    public static String[] DANMU_FONT_COLORS = {"ffffff", "ff3246", "fc7669", "ffc323", "7ed321", "31dde9", "3bafff", "ff84fc"};

    /**
     * Null until getToken succeeds; once it is set, sendbarrage skips the token fetch.
     */
    private DanmuTokenBean tokenBean;

    public ReadDanmuSheetDialog(@NonNull Context context) {
        super(context, R.style.sheetDialog_Edit);
        // Throws ClassCastException unless the dialog is built from a ReadActivity.
        activity = (ReadActivity) context;
        view = LayoutInflater.from(context).inflate(R.layout.view_read_danmu_send, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        views = new View[]{fl1, fl2, fl3, fl4, fl5, fl6, fl7, fl8};
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        UserBean userInfoBean = App.getInstance().getUserBean();
        // Only VIP users see the palette; all others send with the first color.
        if (userInfoBean == null || !Utils.isVip(userInfoBean.is_card_vip)) {
            llColor.setVisibility(View.GONE);
            currentStr = DANMU_FONT_COLORS[0];
        } else {
            llColor.setVisibility(View.VISIBLE);
            int index = PreferenceUtil.getInt("SAVE_DANMU_COLOR", 0, context);
            // A saved index of 8 or more falls back to the first swatch and color.
            if (index < views.length) {
                views[index].setBackgroundResource(R.drawable.drawable_danmu_border_shape);
                currentStr = DANMU_FONT_COLORS[index];
            } else {
                fl1.setBackgroundResource(R.drawable.drawable_danmu_border_shape);
                currentStr = DANMU_FONT_COLORS[0];

            }
        }
        // Starts with the inactive look because the text field is empty; onTextChanged switches it
        // later.
        tvSend.setBackgroundResource(R.drawable.drawable_read_danmu_send_no);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.getController().showDanmuView();
                activity.setNavigationBar();
            }
        });

        for (int i = 0; i < views.length; i++) {
            final int finalI = i;
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The modulo keeps the pick in range; with eight swatches and eight colors it
                    // equals finalI.
                    currentStr = DANMU_FONT_COLORS[finalI % (DANMU_FONT_COLORS.length)];
                    // All swatches are cleared first so that only the tapped one keeps the border,
                    // and the index is saved so the next opening restores it.
                    for (View v : views) {
                        v.setBackgroundColor(Color.TRANSPARENT);
                    }
                    PreferenceUtil.putInt("SAVE_DANMU_COLOR", finalI, context);
                    view.setBackgroundResource(R.drawable.drawable_danmu_border_shape);
                }
            });

        }
    }

    @Override
    public void show() {
        try {
            // The parent is the sheet container; a peek height equal to the full screen height
            // lets the collapsed state show the whole sheet.
            View parent = (View) view.getParent();
            if (parent != null) {
                parent.setBackgroundResource(R.color.colorTransparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                behavior.setPeekHeight(AutoLayoutConifg.getInstance().getScreenHeight());
            }
            // Fetches a token ahead of time without sending, so a later send can skip the request;
            // any error here is caught so that super.show still runs.
            getToken(false, "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.show();
        // Focus and the soft keyboard wait 300 ms for the sheet to appear; the null check guards
        // against a dialog unbound in the meantime.
        etDanmu.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (etDanmu != null) etDanmu.requestFocus();
                Utils.showSoftInput(activity);
            }
        }, 300);

    }

    @OnTextChanged(R.id.et_danmu)
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Counts trimmed characters against 20, so " hi " shows "18 / 20". Only the button's look
        // changes here; sending still checks the text itself.
        String s = sequence.toString().trim();
        tvNum.setText((20 - s.length()) + " / 20");
        if (!TextUtils.isEmpty(s)) {
            tvSend.setBackgroundResource(R.drawable.drawable_read_danmu_send);
        } else {
            tvSend.setBackgroundResource(R.drawable.drawable_read_danmu_send_no);
        }
    }

    @OnEditorAction(R.id.et_danmu)
    public boolean onEditorAction(TextView v, int action, KeyEvent keyEvent) {
        String s = v.getText().toString().trim();
        // The event is consumed for these actions even when nothing is sent, and tvSend stays
        // disabled while a send request is in flight.
        if (action == EditorInfo.IME_ACTION_SEARCH
                || action == EditorInfo.IME_ACTION_DONE
                || action == EditorInfo.IME_ACTION_GO
                || action == EditorInfo.IME_ACTION_SEND ||
                (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (tvSend.isEnabled()) sendbarrage(v, s);
            return true;
        }
        return false;
    }

    @OnClick(R.id.tv_send)
    public void click(View v) {
        Utils.noMultiClick(v);
        sendbarrage(v, etDanmu.getText().toString().trim());
    }

    /**
     * Checks run in this order: empty text, network, live activity, login, then token. A user with
     * no UserBean is sent to the login screen, and the typed text stays in the field.
     */
    public void sendbarrage(final View view, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (!PhoneHelper.getInstance().isNetworkAvailable()) {
            PhoneHelper.getInstance().show(R.string.msg_network_error);
            return;
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }
        UserBean userInfoBean = App.getInstance().getUserBean();
        if (userInfoBean == null) {
            Utils.startActivity(view, activity, new Intent(activity, LoginAccountUpActivity.class));
            return;
        }
        // With no token yet, getToken fetches one and calls send itself once it arrives.
        if (tokenBean == null) {
            getToken(true, content);

        } else {
            send(content, userInfoBean, tokenBean.data);
        }
    }

    private void send(final String content, final UserBean userInfoBean, String token) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final ComicBean comicBean = activity.getComicBean();
        final ReadBean readBean = activity.getCurrentReadBean();
        // Nothing is sent unless the activity has both a comic and a current read position.
        if (comicBean == null || readBean == null) {
            return;
        }
        // The button is disabled and the sheet closed before posting; both callbacks enable the
        // button again.
        tvSend.setEnabled(false);
        activity.showProgressDialog("");
        dismiss();
        // sourceId joins the comic and chapter ids with an underscore, and pageId is 1-based, so
        // itemPosition 0 is sent as "1".
        CanOkHttp.getInstance()
                .add("token", token)
                .add("sourceId", comicBean.comic_id + "_" + readBean.chapter_id)
                .add("pageId", String.valueOf(readBean.itemPosition + 1))
                .add("timeStamp", "" + System.currentTimeMillis())
                .add("fontColor", currentStr)
                .add("uId", userInfoBean.Uid)
                .add("isVIP", "" + userInfoBean.is_card_vip)
                .add("msg", content)
                .url(Utils.getInterfaceApi("send_danmu")).setTag(activity).post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        // etDanmu is checked because the dialog may be unbound by the time the
                        // reply arrives.
                        if (activity == null || activity.isFinishing() || etDanmu == null) {
                            return;
                        }
                        tvSend.setEnabled(true);
                        etDanmu.setText("");
                        activity.cancelProgressDialog();
                        if (isShowing()) {
                            dismiss();
                        }
                        String s = "";
                        ResultBean resultBean = Utils.getResultBean(response);
                        boolean isSuccess = false;
                        if (resultBean != null) {
                            s = resultBean.msg;
                            // Status 0 is success. Danmu display is switched on if it was off and
                            // the danmu view is reset. A local DanmuInfo with the same text and
                            // color is added so the message shows without a reload.
                            if (resultBean.status == 0) {
                                isSuccess = true;
                                if (!SetConfigBean.isShowDanmu(activity)) {
                                    SetConfigBean.putShowDanmu(activity, true);
                                    activity.refreshDanmuInfo(true);
                                }
                                activity.getController().resetDanmuView(true);
                                DanmuInfo danmuInfo = new DanmuInfo();
                                danmuInfo.msg = content;
                                danmuInfo.uId = userInfoBean.Uid;
                                danmuInfo.fontColor = currentStr;
                                danmuInfo.isVIP = userInfoBean.is_card_vip;
                                activity.addDanmuInfo(readBean, danmuInfo, userInfoBean);

                            }
                        }
                        if (!isSuccess) {
                            // On failure the server's msg is shown when present; otherwise a
                            // generic failure text is shown.
                            PhoneHelper.getInstance().show(TextUtils.isEmpty(s) ? activity.getString(R.string.danmu_send_fail) : s);
                        } else {
                            PhoneHelper.getInstance().show(R.string.danmu_send_success);
                        }
                    }

                    @Override
                    public void onFailure(int code, int subCode, String message) {
                        super.onFailure(code, subCode, message);
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        tvSend.setEnabled(true);
                        activity.cancelProgressDialog();
                        // Code 2 is treated as a network error and keeps the typed text so the
                        // user can retry; other codes clear it.
                        if (code != 2) {
                            etDanmu.setText("");
                            if (isShowing()) {
                                dismiss();
                            }
                        }
                        PhoneHelper.getInstance().show(code == 2 ? R.string.msg_network_error : R.string.danmu_send_fail);
                    }
                });
    }

    public void getToken(final boolean isSend, final String content) {
        final UserBean userInfoBean = App.getInstance().getUserBean();
        if (userInfoBean == null) {
            return;
        }
        ACache aCache = Utils.getACache(getContext());
        if (aCache != null) {
            DanmuTokenBean bean = (DanmuTokenBean) aCache.getAsObject("BARRAGE_TOKEN");
            // A cached token is reused only while its age in seconds is under half its expiry, so
            // expiry 7200 allows reuse for under 3600 seconds; an expiry of 0 or less forces a
            // fetch.
            boolean isOk = bean != null && bean.expiry > 0 && (System.currentTimeMillis() / 1000 - bean.currentTime < bean.expiry / 2);
            if (isOk) {
                tokenBean = bean;
                if (isSend) send(content, userInfoBean, tokenBean.data);
                return;
            }
        }
        CanOkHttp.getInstance()
                .add("type", userInfoBean.type)
                .add("openid", userInfoBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userInfoBean))
                .url(Utils.getInterfaceApi("gettoken_danmu")).setTag(getContext()).setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        try {
                            // A reply counts only if it parses and has non-empty data. currentTime
                            // is stamped here in seconds so that the age check above can measure
                            // it.
                            DanmuTokenBean tokenBean1 = JSON.parseObject(response.toString(), DanmuTokenBean.class);
                            if (tokenBean1 != null && !TextUtils.isEmpty(tokenBean1.data)) {
                                tokenBean1.currentTime = System.currentTimeMillis() / 1000;
                                tokenBean = tokenBean1;
                                // Saved under the same key that the cache check reads.
                                Utils.saveObject("BARRAGE_TOKEN", tokenBean1);
                                if (isSend) send(content, userInfoBean, tokenBean.data);
                                return;
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // A failed prefetch is silent; the user sees an error only when a send was
                        // waiting on this token.
                        if (isSend && activity != null && !activity.isFinishing()) {
                            PhoneHelper.getInstance().show(R.string.danmu_send_fail);
                        }
                    }

                    @Override
                    public void onFailure(int code, int subCode, String message) {
                        super.onFailure(code, subCode, message);
                        // Failures of a prefetch are ignored; for a waiting send, the same code 2
                        // rule as in send decides whether the text is kept.
                        if (isSend) {
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            if (code != 2) {
                                etDanmu.setText("");
                                if (isShowing()) {
                                    dismiss();
                                }
                            }
                            PhoneHelper.getInstance().show(code == 2 ? R.string.msg_network_error : R.string.danmu_send_fail);
                        }
                    }
                });
    }
}
