/*
 * Shows a grid of recharge tiers fetched from the server and lets the user pick one tier and then
 * a payment channel in a dialog. It then asks the server to create an order and hands the returned
 * parameters to the Alipay, WeChat, QQ or PayPal SDK. The chosen tier (mSelectedBean) and channel
 * (mPayType) sit in fields between the item click, the dialog choice and the order callback, so
 * the callback acts on whatever was chosen last. Results come back as EventBus intents handled in
 * onCanBus, or through onActivityResult for PayPal. On success the code waits a second, asks the
 * app to refresh user data and opens the feedback screen with the channel's order id.
 */
package com.raldazo.icartoon.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.comic.shenmanhua.R;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.AliPayBean;
import com.raldazo.icartoon.model.PayCateialogBean;
import com.raldazo.icartoon.model.PayPalBean;
import com.raldazo.icartoon.model.QQPayBean;
import com.raldazo.icartoon.model.RechargeKindBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.WXPayBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.PayCateialogAdapter;
import com.raldazo.icartoon.ui.adapter.RechargeKindAdapter;
import com.raldazo.icartoon.utils.PayPalUtil;
import com.raldazo.icartoon.utils.UncheckedUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.WeiXinUtils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.PayCateialog;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类的用途   充值页面
 */
public class RechargeActivity extends SwipeBackActivity implements PayCateialogAdapter.PayCateialogClickListener {

    /**
     * Alipay resultStatus value that handleMessage treats as success; it is also used as the
     * EventBus intent action, which is why onCanBus has a case for it.
     */
    private static final String ALI_PAY_SUCCESS_CODE = "9000";
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_recharge_tip)
    TextView mTvRechargeTip;

    /**
     * Value of the "isRechargeIn" extra, 0 when absent; only the value 1 lets a
     * RECHARGE_GOLD_SUCCESS event re-post mEventTask.
     */
    private int mPayTask;
    /**
     * Action name from the "task" extra, may be null; re-posted on EventBus after a gold recharge
     * and passed on to the feedback screen.
     */
    private String mEventTask;
    /**
     * After loading, this is the same list object the adapter displays, so a clicked adapter
     * position indexes the matching tier here.
     */
    private List<RechargeKindBean> mRechargeKindList;
    private RechargeKindAdapter mRechargeKindAdapter;
    /**
     * Tier from the last item click; recharge reads its id and the success paths pass it to the
     * feedback screen.
     */
    private RechargeKindBean mSelectedBean;
    /**
     * Set in showTopInfo and dereferenced there and in recharge, so the app must already hold a
     * user bean when this screen opens.
     */
    private UserBean mUserBean;
    /**
     * Created lazily by showPayType and set to null after each payment choice, so every tier click
     * builds a fresh dialog.
     */
    private PayCateialog mPayOrderDialog;
    private IWXAPI mIWXAPI;//微信支付
    private IOpenApi mIOpenApi;//QQ支付
    /**
     * Order beans parsed from the last server response for each channel; the success handlers read
     * their orderId and fall back to an empty id when the bean is null.
     */
    private PayPalBean mPayPalBean;
    private WXPayBean mWXPayBean;
    private QQPayBean mQQPayBean;
    private AliPayBean mAliPayBean;


    /**
     * Opens the screen with isPayTask 0, so RECHARGE_GOLD_SUCCESS will not re-post any task.
     */
    public static void startActivity(Context context) {
        startActivity(context, 0);
    }

    /**
     * Builds an intent for StoreActivity carrying isPayTask under "isRechargeIn"; CLEAR_TOP
     * together with SINGLE_TOP reuses an existing instance in the task instead of stacking a new
     * one.
     */
    public static void startActivity(Context context, int isPayTask) {
        Intent intent = new Intent(context, StoreActivity.class);
        intent.putExtra("isRechargeIn", isPayTask);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Utils.startActivity(null, context, intent);
    }

    /**
     * Same as the overload above, but also stores task, which this screen reads back as
     * mEventTask.
     */
    public static void startActivity(Activity activity, int isPayTask, String task) {
        Intent intent = new Intent(activity, StoreActivity.class);
        intent.putExtra("task", task);
        intent.putExtra("isRechargeIn", isPayTask);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Utils.startActivity(null, activity, intent);
    }

    /**
     * Returning true opts into EventBus registration; onCanBus depends on it to receive payment
     * results.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Binding must come before every use of toolBar and the text views below.
        ButterKnife.bind(this);
        toolBar.setTextCenter(R.string.recharge_title);
        toolBar.setTextRight2(getString(R.string.account_user_protocol));
        toolBar.setTextRight2OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand toolbar text opens the recharge protocol page in WebActivity.
                WebActivity.startActivity(context, v, Constants.rechargeprotocol, false, false, true);
            }
        });
        mPayTask = getIntent().getIntExtra("isRechargeIn", 0);
        mEventTask = getIntent().getStringExtra("task");
        // Both SDK handles are created once here and reused by weiXinPay, qqPay and
        // onPayCateialogClick.
        mIWXAPI = WXAPIFactory.createWXAPI(this, Constants.WX_PAY_APPID);
        mIOpenApi = OpenApiFactory.getInstance(this, Constants.QQ_APP_PID);
        // Starts empty so mRechargeKindList is never null before the server list arrives.
        if (mRechargeKindList == null) {
            mRechargeKindList = new ArrayList<>();
        }
        // The adapter must exist before initListener attaches its item listener and before
        // getRechargeData fills it.
        initRecyclerView();
        showTopInfo();
        getRechargeData();
        mTvRechargeTip.setText(getString(R.string.recharge_tip, Constants.contactQQ));
        // Paired with stopPayPal in onDestroy.
        PayPalUtil.startPayPal(context);
    }

    /**
     * Lays the tiers out in a three-column grid; every divider is transparent, so the three
     * decorations (a horizontal one limited by onlyFirst, a vertical one and a horizontal one)
     * only add dimen_24 of spacing.
     */
    private void initRecyclerView() {
        int padding = (int) getResources().getDimension(R.dimen.dimen_24);
        VerticalDividerItemDecoration verDivider = new VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT).newStyle().size(padding).build();
        HorizontalDividerItemDecoration horFirstDivider = new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .newStyle()
                .onlyFirst().size(padding)
                .build();
        HorizontalDividerItemDecoration horDivider = new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size(padding)
                .build();
        mRecyclerViewEmpty.addItemDecoration(horFirstDivider);
        mRecyclerViewEmpty.addItemDecoration(verDivider);
        mRecyclerViewEmpty.addItemDecoration(horDivider);
        mRecyclerViewEmpty.setLayoutManager(new GridLayoutManagerFix(context, 3));
        mRechargeKindAdapter = new RechargeKindAdapter(mRecyclerViewEmpty,this);
        mRecyclerViewEmpty.setAdapter(mRechargeKindAdapter);
    }

    private void showTopInfo() {
        // Takes the user bean from App; its diamond count is formatted and rendered as HTML in the
        // balance view.
        mUserBean = App.getInstance().getUserBean();
        mTvBalance.setText(Html.fromHtml(getString(R.string.user_recharge_diamond, Utils.getStringByLongNumber(mUserBean.diamonds))));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Tier click: highlights the position, records the tier, opens the payment dialog and sets
        // its price.
        mRechargeKindAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                // The adapter keeps the selection index, and a full refresh redraws the highlight.
                mRechargeKindAdapter.setSelectPayKind(position);
                mRechargeKindAdapter.notifyDataSetChanged();
                mSelectedBean = mRechargeKindList.get(position);
                if (mSelectedBean != null) {
                    showPayType();
                    // The price is divided by 100 for display, e.g. a price of 600 gives 6.0 next
                    // to the tier's diamonds; the dialog is non-null here because showPayType has
                    // just created it if needed.
                    mPayOrderDialog.setTotalPrice(mSelectedBean.price / (float) 100, mSelectedBean.diamonds);
                    //记录用户操作
                    RecordUserBehavior.getInstance().trackClickChangeData("商店-" + mSelectedBean.diamonds, "Recharge", Float.toString(mSelectedBean.price / (float) 100));
                }
            }
        });
    }

    /**
     * Creates the dialog only when none is pending and registers this activity as its listener; it
     * is shown only if at least one of the Alipay, WeChat or QQ switches in Constants is nonzero,
     * otherwise the price is still set on a hidden dialog.
     */
    private void showPayType() {
        if (mPayOrderDialog == null) {
            mPayOrderDialog = new PayCateialog(this);
            mPayOrderDialog.setPayListener(this);
        }
        if (Constants.openAliPay != 0 || Constants.openWechatPay != 0 || Constants.openQQPay != 0)
            mPayOrderDialog.show();
    }

    /**
     * 获取充值金额档
     */
    public void getRechargeData() {
        // Fetches tiers with pay_type 1 and cache type 0; on status 0 the data array replaces the
        // list and goes to the adapter, while a parse error is only printed and leaves the
        // previous list in place.
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("get_charge_products"))
                .setTag(context)
                .add("pay_type", "1")
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object jsonObject) {
                        super.onResponse(jsonObject);
                        ResultBean resultBean = Utils.getResultBean(jsonObject);
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                mRechargeKindList = JSON.parseArray(resultBean.data, RechargeKindBean.class);
                                mRechargeKindAdapter.setList(mRechargeKindList);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int type, int e, String errorMsg) {
                        super.onFailure(type, e, errorMsg);
                        // A network failure shows a toast only while the activity is still alive.
                        if (context == null || context.isFinishing()) {
                            return;
                        } else {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);

                        }

                    }
                })
        ;
    }

    /**
     * Called by the dialog with the chosen channel; mPayType is stored first because the order
     * callback in recharge reads it later to pick the SDK.
     */
    @Override
    public void onPayCateialogClick(PayCateialogBean bean) {
        mPayType = bean.mPayType;
        // Each channel sends its own pay_type code to recharge; WeChat and QQ first check that the
        // client app is installed (and, for QQ, that it supports pay), and show a toast instead of
        // ordering when the check fails.
        if (1 == mPayType) {//支付宝
            recharge("3");
        } else if (2 == mPayType) {//wx
            if (WeiXinUtils.hasWeixin(this)) {
                recharge("9");
            } else {
                PhoneHelper.getInstance().show(getString(R.string.install_wei_xin));
            }
        } else if (3 == mPayType) {//QQ
            if (mIOpenApi != null) {
                if (mIOpenApi.isMobileQQInstalled()) {
                    if (mIOpenApi.isMobileQQSupportApi("pay")) {
                        recharge("16");
                    } else {
                        PhoneHelper.getInstance().show(getString(R.string.un_surport_qqpay));
                    }
                } else {
                    PhoneHelper.getInstance().show(getString(R.string.un_install_qqpay));
                }
            } else {
                PhoneHelper.getInstance().show(getString(R.string.un_surport_qqpay));
            }
        } else if (4 == mPayType) {//PayPal
            recharge("18");
        }
        // The dialog is dismissed and cleared after every choice, including refused ones, so
        // showPayType builds a new one on the next tier click.
        mPayOrderDialog.dismiss();
        mPayOrderDialog = null;
    }


    /**
     * Defaults to 2 (the WeChat branch) until a dialog choice overwrites it; it is read when
     * ordering and again when the order response arrives.
     */
    private int mPayType = 2;

    /**
     * 开始充值
     */
    private void recharge(String payType) {
        // The wait dialog blocks the screen until a success path, a failure event, an error or a
        // cancellation closes it.
        showNoCancelDialog(false, getString(R.string.wait_wei_xin));
        // Creates a server order for mSelectedBean with the given pay_type plus the user's
        // identity and the device id; mSelectedBean and mUserBean must both be set.
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("user_charge"))
                .setTag(context)
                .setCacheType(0)
                .add("pay_type", payType)
                .add("ispaypal", "1")
                .add("type", mUserBean.type)
                .add("product_id", mSelectedBean.id)
                .add("openid", mUserBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(mUserBean))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object jsonObject) {
                        ResultBean resultBean = Utils.getResultBean(jsonObject);
                        if (resultBean == null) return;
                        // Dispatch uses mPayType at response time, so it follows the channel
                        // chosen in onPayCateialogClick.
                        if (1 == mPayType) {
                            aliPay(resultBean);
                        } else if (2 == mPayType) {
                            weiXinPay(resultBean);
                        } else if (3 == mPayType) {
                            qqPay(resultBean);
                        } else if (4 == mPayType) {
                            // PayPal: the parsed order must carry param, otherwise the wait dialog
                            // is closed and no payment starts; the bean is kept for
                            // onActivityResult and closeOrder.
                            try {
                                mPayPalBean = JSON.parseObject(resultBean.data, PayPalBean.class);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            if (mPayPalBean == null || mPayPalBean.param == null) {
                                closeNoCancelDialog();
                                return;
                            }
                            PayPalUtil.onBuyPressed(context, mPayPalBean);
                        }
                    }

                    @Override
                    public void onFailure(int type, int e, String errorMsg) {
                        // Nothing is shown if the activity is finishing; otherwise a toast appears
                        // and the wait dialog is closed.
                        if (context == null || context.isFinishing()) {
                            return;
                        } else {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                            closeNoCancelDialog();
                        }
                    }
                });
    }

    /**
     * On status 0, maps the server's param block onto a QQ PayApi with an HMAC-SHA1 signature and
     * the order id as serial number, and executes it only when checkParams accepts it; on any
     * other status it shows the server message, if there is one, and closes the wait dialog.
     */
    private void qqPay(ResultBean resultBean) {
        if (resultBean.status == 0) {
            try {
                mQQPayBean = JSONObject.parseObject(resultBean.data, QQPayBean.class);
                if (mQQPayBean != null && mQQPayBean.param != null) {
                    PayApi api = new PayApi();
                    api.appId = mQQPayBean.param.appId;
                    api.serialNumber = mQQPayBean.orderId;
                    // The callback scheme is "qwallet" followed by the app id, e.g. app id 123
                    // gives qwallet123.
                    api.callbackScheme = "qwallet" + mQQPayBean.param.appId;
                    api.tokenId = mQQPayBean.param.tokenId;
                    api.pubAcc = "";
                    api.pubAccHint = "";
                    api.nonce = mQQPayBean.param.nonce;
                    // The timestamp arrives as text and is converted to a long.
                    api.timeStamp = Long.valueOf(mQQPayBean.param.timeStamp);
                    api.bargainorId = mQQPayBean.param.bargainorId;
                    api.sig = mQQPayBean.param.sign;
                    api.sigType = "HMAC-SHA1";
                    if (api.checkParams()) {
                        mIOpenApi.execApi(api);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(resultBean.msg)) {
                PhoneHelper.getInstance().show(resultBean.msg);
            }
            closeNoCancelDialog();
        }
    }

    /**
     * On status 0, copies the param fields into a WeChat PayReq with the fixed package value
     * Sign=WXPay and sends it through mIWXAPI; onCanBus treats a WX_PAY_SUCCESS_CODE intent as
     * this channel's success.
     */
    private void weiXinPay(ResultBean resultBean) {
        if (resultBean.status == 0) {
            try {
                mWXPayBean = JSONObject.parseObject(resultBean.data, WXPayBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mWXPayBean != null) {
                WXPayBean.Param param = mWXPayBean.param;
                PayReq payReq = new PayReq();
                if (param != null) {
                    payReq.appId = param.appid;
                    payReq.partnerId = param.partnerid;
                    payReq.prepayId = param.prepayid;
                    payReq.packageValue = "Sign=WXPay";
                    payReq.nonceStr = param.noncestr;
                    payReq.timeStamp = param.timestamp;
                    payReq.sign = param.sign;
                }
                if (mIWXAPI != null) {
                    mIWXAPI.sendReq(payReq);
                }
            }
        } else {
            if (!TextUtils.isEmpty(resultBean.msg)) {
                PhoneHelper.getInstance().show(resultBean.msg);
            }
            closeNoCancelDialog();
        }
    }

    /**
     * On status 0, runs the Alipay payV2 call on a new thread because it blocks until the user
     * finishes, then passes the result map to mHandler to be turned into an EventBus intent.
     */
    private void aliPay(ResultBean resultBean) {
        if (resultBean.status == 0) {
            try {
                mAliPayBean = JSONObject.parseObject(resultBean.data, AliPayBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mAliPayBean != null) {
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(RechargeActivity.this);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(mAliPayBean.url, true);
                        AppLogger.e(mAliPayBean.url);
                        // The result map travels as msg.obj, and handleMessage casts it back.
                        Message msg = new Message();
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        } else {
            if (!TextUtils.isEmpty(resultBean.msg)) {
                PhoneHelper.getInstance().show(resultBean.msg);
            }
            closeNoCancelDialog();
        }
    }

    /**
     * Turns the Alipay result map into EventBus intents: a status equal to ALI_PAY_SUCCESS_CODE
     * posts an intent with that code as its action and with resultStatus and result extras, and
     * any other status posts PAY_FAILURE_CODE.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> result = UncheckedUtil.cast(msg.obj);
            String resultStatus = result.get("resultStatus");
            String resultInfo = result.get("result");//同步返回需要验证的信息
            if (TextUtils.equals(resultStatus, ALI_PAY_SUCCESS_CODE)) {//支付成功
                //EventBus支付成功
                Intent intent = new Intent(ALI_PAY_SUCCESS_CODE);
                intent.putExtra("resultStatus", resultStatus);
                intent.putExtra("result", resultInfo);
                EventBus.getDefault().post(intent);
            } else {//支付失败
                //EventBus支付失败
                EventBus.getDefault().post(new Intent("PAY_FAILURE_CODE"));
            }
        }
    };

    /**
     * 服务端反馈信息
     *
     * @param resultStatus
     * @param resultInfo
     */
    private void feedBackService(String resultStatus, String resultInfo) {
        // Reports the synchronous Alipay result to the server; with no user nothing is sent, and
        // the response is only logged.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("alipay_app_return_new"))
                .setTag(context)
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("resultStatus", resultStatus)
                .add("result", resultInfo)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object jsonObject) {
                        AppLogger.logWithTag("aaa", "反馈服务端通知：" + jsonObject);
                    }

                    @Override
                    public void onFailure(int type, int e, String errorMsg) {
                        AppLogger.logWithTag("aaa", "反馈服务端通知：" + e);
                    }
                });

    }

    /**
     * Runs on the main thread. The three SDK success cases share one pattern: after 1000 ms they
     * post NOVEL_EVENT_USER_REFRESH, then, only if the activity is still alive, close the wait
     * dialog and open RechargeFedBackActivity with that channel's order id, the selected tier and
     * mEventTask.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(final Intent intent) {
        switch (intent.getAction()) {
            case ALI_PAY_SUCCESS_CODE://支付宝支付成功
                // Only the Alipay case also reports its result to the server before the delayed
                // step.
                feedBackService(intent.getStringExtra("resultStatus"), intent.getStringExtra("result"));
                toolBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh is posted even when the activity is already finishing; only
                        // the UI steps after the check are skipped.
                        EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));//告诉app更新用户信息
                        if (context == null || context.isFinishing()) return;
                        closeNoCancelDialog();
                        String orderId = mAliPayBean != null ? mAliPayBean.orderId : "";
                        RechargeFedBackActivity.startActivity(context, orderId, mSelectedBean, mEventTask, false);
                    }
                }, 1000);
                break;
            case "WX_PAY_SUCCESS_CODE"://微信支付成功
                toolBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));//告诉app更新用户信息
                        if (context == null || context.isFinishing()) return;
                        closeNoCancelDialog();
                        String orderId = mWXPayBean != null ? mWXPayBean.orderId : "";

                        RechargeFedBackActivity.startActivity(context, orderId, mSelectedBean, mEventTask, false);
                    }
                }, 1000);
                break;
            case "QQ_PAY_SUCCESS_CODE"://QQ支付成功
                toolBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));//告诉app更新用户信息
                        if (context == null || context.isFinishing()) return;
                        closeNoCancelDialog();
                        String orderId = mQQPayBean != null ? mQQPayBean.orderId : "";
                        RechargeFedBackActivity.startActivity(context, orderId, mSelectedBean, mEventTask, false);
                    }
                }, 1000);
                break;
            // Failure and cancel share one handling: close the wait dialog and show the
            // purchase-failed toast.
            case "PAY_FAILURE_CODE"://支付失败
            case "PAY_CANCEL_CODE"://支付取消
                closeNoCancelDialog();
                PhoneHelper.getInstance().show(R.string.msg_purchase_failed);
                break;
            // Reloads the balance from App; when the screen was opened with isPayTask 1 and a task
            // name, that name is re-posted as an EventBus action.
            case "RECHARGE_GOLD_SUCCESS"://充值成功
                mUserBean = App.getInstance().getUserBean();
                if (mUserBean != null) {
                    mTvBalance.setText(Html.fromHtml(getString(R.string.user_recharge_diamond, Utils.getStringByLongNumber(mUserBean.diamonds))));
                }
                if (1 == mPayTask && !TextUtils.isEmpty(mEventTask)) {
                    EventBus.getDefault().post(new Intent(mEventTask));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // PayPal is stopped before the base teardown, matching startPayPal in initView.
        PayPalUtil.stopPayPal(context);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; it carries the PayPal confirmation extra.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK, reads the confirmation, reports its payment id with the order id
                // through PayPalUtil and logs the JSON; a JSON formatting error is logged and does
                // not stop the success flow below.
                PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                if (confirm != null) {
                    try {
                        String id = confirm.getProofOfPayment().getPaymentId();
                        PayPalUtil.sendSuccess(mPayPalBean != null ? mPayPalBean.orderId : "", id);
                        AppLogger.logJson(confirm.toJSONObject().toString(4));
                        AppLogger.logJson(confirm.getPayment().toJSONObject().toString(4));
                    } catch (org.json.JSONException e) {
                        AppLogger.e("an extremely unlikely failure occurred: ", e);
                    }
                    // The same delayed success flow as the other channels use in onCanBus.
                    toolBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));//告诉app更新用户信息
                            if (context == null || context.isFinishing()) return;
                            closeNoCancelDialog();
                            String orderId = mPayPalBean != null ? mPayPalBean.orderId : "";
                            RechargeFedBackActivity.startActivity(context, orderId, mSelectedBean, mEventTask, false);
                        }
                    }, 1000);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancel and result code 2 both close the wait dialog, show different messages and
                // ask the server to close the PayPal order.
                closeNoCancelDialog();
                PhoneHelper.getInstance().show(R.string.msg_purchase_failed);
                closeOrder();
            } else if (resultCode == 2) {
                closeNoCancelDialog();
                PhoneHelper.getInstance().show(R.string.msg_pay_failed);
                closeOrder();
            }
        }
    }

    // 关闭paypal订单.
    public void closeOrder() {
        // Asks the server to close the last PayPal order; it is skipped when there is no PayPal
        // bean or no user, and the response is ignored.
        if (mPayPalBean == null) return;
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) return;
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("closeorder"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("orderid", mPayPalBean.orderId)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack());
    }
}
