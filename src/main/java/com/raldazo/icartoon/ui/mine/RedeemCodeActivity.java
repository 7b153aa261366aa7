/*
 * Lets a signed-in account user enter a redeem code, by typing or pasting from the clipboard, and
 * submits it to the costredeemcode endpoint. startActivity gates entry and sends users with no
 * account, or with a device-type account, to the login screen instead. A redeem click hides the
 * keyboard, shows a progress dialog and posts the code with the user's type and openid. The
 * callback closes the dialog and passes the parsed result to showRedeemCodeDialog, which shows
 * either a failure dialog or the list of gifts. The cached userBean is shared between initView and
 * useRedeemCode.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.RedeemCodeCostBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.RedeemCodeDialog;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 兑换码
 */
public class RedeemCodeActivity extends SwipeBackActivity {
    @BindView(R.id.can_content_view)
    NestedScrollView canContentView;
    @BindView(R.id.edt_redeem_code)
    EditText edtRedeemCode;
    @BindView(R.id.tv_paste_btn)
    TextView tvPasteBtn;
    @BindView(R.id.tv_redeem_btn)
    TextView tvRedeemBtn;
    @BindView(R.id.tv_redeem_his)
    TextView tvRedeemHis;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;

    /**
     * Cached from App in initView; useRedeemCode reloads it when it is null and gives up if it is
     * still null.
     */
    UserBean userBean;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_redeem_code);
        // Must run after setContentView so the @BindView fields resolve, since every later use of
        // the views depends on them.
        ButterKnife.bind(this);
        userBean = App.getInstance().getUserBean();
        toolBar.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
        // The navigation icon depends on the platform: the plain back icon for Smh, the white one
        // otherwise.
        if(PlatformBean.isSmh()){
            toolBar.setNavigationIcon(R.mipmap.svg_new_back);
        }else{
            toolBar.setNavigationIcon(R.mipmap.svg_new_back_white);
        }

        // When Utils.isMaxLOLLIPOP holds, the toolbar's top margin is set to the status-bar
        // height. The cast assumes the toolbar's parent is a FrameLayout and throws
        // ClassCastException otherwise.
        if (Utils.isMaxLOLLIPOP()) {
            int height = getStatusBarHeight();
            FrameLayout.LayoutParams newParams = (FrameLayout.LayoutParams) toolBar.getLayoutParams();
            newParams.topMargin = height;
            toolBar.setLayoutParams(newParams);
        }
        if(PlatformBean.isSmh()){
            tvRedeemBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_red_big_radius));
        }
        toolBar.setTextCenter(R.string.redeem_code_title);
        toolBar.getTitleTextView().setTextColor(getResources().getColor(R.color.colorWhite));
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }


    /**
     * Entry point for other screens. A null user, or a user whose type equals "device" with case
     * ignored (so "DEVICE" too), goes to LoginAccountUpActivity with request code 101. Only other
     * account types open this screen.
     */
    public static void startActivity(Context context) {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            Intent intent = new Intent(context, LoginAccountUpActivity.class);
            Utils.startActivityForResult(null, context, intent, 101);
        } else {
            if ("device".equalsIgnoreCase(userBean.type)) {
                Intent intent = new Intent(context, LoginAccountUpActivity.class);
                Utils.startActivityForResult(null, context, intent, 101);
            } else {
                Intent intent = new Intent(context, RedeemCodeActivity.class);
                Utils.startActivity(null, context, intent);
            }
        }
    }

    /**
     * Dispatches the three bound click views by id.
     */
    @OnClick({R.id.tv_paste_btn, R.id.tv_redeem_btn, R.id.tv_redeem_his})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_paste_btn:
                cpTextToEdtRedeemCode();
                break;
            case R.id.tv_redeem_btn:
                // The text is not trimmed, so a code of only spaces passes the empty check and is
                // sent to the server. Only a truly empty field shows the empty-code hint.
                String redeemKey = edtRedeemCode.getText().toString();
                if (!TextUtils.isEmpty(redeemKey)) {
                    useRedeemCode(redeemKey);
                    // Tracking runs right after useRedeemCode returns, before any reply arrives,
                    // so it is recorded whether redemption later succeeds or not, and even when no
                    // user was found.
                    RecordUserBehavior.getInstance().trackClickChangeData("startRedeem", "RedeemCode", redeemKey);
                } else
                    PhoneHelper.getInstance().show(R.string.redeem_code_empty_hint);
                break;
            case R.id.tv_redeem_his:
                UMengHelper.getInstance().onEventMyPageClick("兑换记录", null, null, view);
                // The keyboard is hidden before the history screen opens.
                hideKeyBoard(edtRedeemCode);
                Intent intent = new Intent(context, RedeemCodeHistoryActivity.class);
                Utils.startActivity(view, context, intent);
                RecordUserBehavior.getInstance().trackClickChangeData("redeem_his", "RedeemCode", null);
                break;
        }
    }

    /**
     * 使用兑换码操作
     */
    private void useRedeemCode(String redeem_key) {
        // This return happens before the progress dialog is shown, so a missing user makes the
        // click do nothing visible.
        if (userBean == null)
            userBean = App.getInstance().getUserBean();
        if (userBean == null)
            return;

        hideKeyBoard(edtRedeemCode);
        showProgressDialog("");
        // Sends type, openid and redeem_key as POST parameters to the costredeemcode URL built by
        // Utils.getInterfaceApi, with cache type 0 and the activity as the request tag.
        CanOkHttp.getInstance()
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("redeem_key", redeem_key)
                .url(Utils.getInterfaceApi("costredeemcode"))
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        // Both callbacks stop here if the activity is gone or finishing, so no
                        // dialog or toast work targets a finished window.
                        if (context == null || context.isFinishing())
                            return;
                        cancelProgressDialog();
                        ResultBean resultBean = Utils.getResultBean(o);
                        // A null ResultBean only closes the progress dialog, and the user sees
                        // nothing else.
                        if (resultBean != null) {
                            RedeemCodeCostBean redeemCodeCostBean = null;
                            // Only status 0 parses data. If parsing throws, redeemCodeCostBean
                            // stays null, the redeem_ok tracking that follows the parse is
                            // skipped, and showRedeemCodeDialog shows nothing.
                            if (resultBean.status == 0) {
                                try {
                                    redeemCodeCostBean = JSON.parseObject(resultBean.data, RedeemCodeCostBean.class);
                                    RecordUserBehavior.getInstance().trackClickChangeData("redeem_ok", "RedeemCode", redeem_key);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                            showRedeemCodeDialog(redeemCodeCostBean, resultBean);
                        }
                    }

                    @Override
                    public void onFailure(int type, int code, String errMsg) {
                        super.onFailure(type, code, errMsg);
                        if (context == null || context.isFinishing())
                            return;
                        cancelProgressDialog();
                        // Any transport failure shows the generic network-error toast rather than
                        // a server message.
                        PhoneHelper.getInstance().show(getString(R.string.msg_network_error));
                        RecordUserBehavior.getInstance().trackClickChangeData("redeem_error", "RedeemCode", redeem_key);
                    }
                });
    }


    /**
     * 粘贴按钮操作
     */
    private void cpTextToEdtRedeemCode() {
        // Appends the trimmed text of the clipboard's first item to what is already in the field
        // rather than replacing it: a field holding "AB" plus a clip of " CD " gives "ABCD". An
        // empty clip or an item without text throws, and the catch then makes the paste do
        // nothing.
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData != null) {
                    ClipData.Item item = clipData.getItemAt(0);
                    String paseText = item.getText().toString().trim();
                    if (!TextUtils.isEmpty(paseText))
                        edtRedeemCode.getText().append(paseText);
                }
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
        }

    }

    /**
     * 显示兑换结果对话框
     */
    private void showRedeemCodeDialog(RedeemCodeCostBean redeemCodeCostBean, ResultBean resultBean) {
        // Any nonzero status shows the failure dialog with the server's msg and status, whatever
        // the bean holds.
        if (resultBean.status != 0) {
            new RedeemCodeDialog.Builder(context, RedeemCodeDialog.RedeemType.FAILURE)
                    .setFailMsg(resultBean.msg)
                    .setStatus(resultBean.status)
                    .show();
        } else if (redeemCodeCostBean != null && redeemCodeCostBean.redeem_info != null && redeemCodeCostBean.redeem_info.size() != 0) {
            // Reached only for status 0 with at least one redeem_info entry. A status-0 reply with
            // no entries, or with data that failed to parse, shows no dialog at all.
            List<String> giftList = new ArrayList<>();
            for (int i = 0; i < redeemCodeCostBean.redeem_info.size(); i++) {
                RedeemCodeCostBean.RedeemInfoBean redeemInfoBean = redeemCodeCostBean.redeem_info.get(i);
                // Each entry becomes one line of the redeem_code_gift_des format, filled with
                // name, number and unitstr in list order.
                String giftDesStr = getString(R.string.redeem_code_gift_des, redeemInfoBean.name, redeemInfoBean.number, redeemInfoBean.unitstr);
                giftList.add(giftDesStr);
            }

            RedeemCodeDialog.RedeemType redeemType;
            // Three or more gifts select MORE_THAN_TWO, and one or two select LESS_THAN_TWO, so
            // exactly two gifts fall under LESS_THAN_TWO.
            if (giftList.size() > 2) {
                redeemType = RedeemCodeDialog.RedeemType.MORE_THAN_TWO;
            } else {
                redeemType = RedeemCodeDialog.RedeemType.LESS_THAN_TWO;
            }
            new RedeemCodeDialog.Builder(context, redeemType)
                    .setRedeemGift(giftList)
                    .show();

            // Posted only on this success path, as an Intent with action NOVEL_EVENT_USER_REFRESH
            // on the default EventBus. Failures and empty results post nothing.
            EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
        }
    }
}
