/*
 * Runs the coin-recharge flow. It loads the product list from the server and shows it in a
 * CiyuanRechargeDialog, then takes the chosen product and payment channel through onChannelClick.
 * It asks the server for an order and hands the returned parameters to the Alipay, WeChat, QQ
 * wallet or PayPal SDK. Results come back as EventBus Intents in onCanBus, or through
 * onActivityResult for PayPal. A success logs analytics, broadcasts a user refresh after one
 * second, and opens CiyuanRechargeFedBackActivity with that channel's order id. mPayType,
 * mSelectDimensionBean, startPayTime and the per-channel beans carry state between these steps, so
 * they must be set by a channel click first.
 */
package com.raldazo.icartoon.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.AliPayBean;
import com.raldazo.icartoon.model.PayCateialogBean;
import com.raldazo.icartoon.model.PayPalBean;
import com.raldazo.icartoon.model.QQPayBean;
import com.raldazo.icartoon.model.RechargeKindDimensionBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.WXPayBean;
import com.raldazo.icartoon.utils.PayPalUtil;
import com.raldazo.icartoon.utils.UncheckedUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.WeiXinUtils;
import com.raldazo.icartoon.view.dialog.CiyuanRechargeChannelDialog;
import com.raldazo.icartoon.view.dialog.CiyuanRechargeDialog;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 次元币充值页面
 */
public class CiyuanRechargeActivity extends BaseActivity implements CiyuanRechargeChannelDialog.CiyuanChannelClickListener {

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * Read from the "intent_bean" extra in initView; when it is null or empty, a
     * RECHARGE_GOLD_SUCCESS event forwards nothing.
     */
    private String mEventTask;//充值成功后要发送的事件

    /**
     * Channel chosen in the dialog: 1, 2, 3 or 4. recharge's callback and sendUmengOnEvent branch
     * on it, and any other value matches none of their branches.
     */
    private int mPayType = 2;
    /**
     * Filled from each channel's order response; the success handlers read the orderId of the
     * matching bean when opening the feedback screen.
     */
    private AliPayBean mAliPayBean;
    private WXPayBean mWXPayBean;
    private QQPayBean mQQPayBean;
    private PayPalBean mPayPalBean;
    /**
     * Both SDK handles are created once in initView, before any channel can be clicked.
     */
    private IWXAPI mIWXAPI;
    private IOpenApi mIOpenApi;//qq支付对象
    private UserBean mUserBean;
    /**
     * Set on every channel click, even one that sends no request, so sendUmengOnEvent measures
     * from the latest click.
     */
    private long startPayTime;//记录下进入支付的时间，用于统计支付耗时
    /**
     * Null until the first channel click; the success runnables skip the feedback screen while it
     * is null.
     */
    private RechargeKindDimensionBean mSelectDimensionBean;

    /**
     * Opens the page with no event to forward after a recharge.
     */
    public static void startActivity(Context context) {
        startActivity(context, null);
    }

    /**
     * The event action travels under the "intent_bean" extra, which initView reads back into
     * mEventTask.
     */
    public static void startActivity(Context context, String eventtask) {
        Intent intent = new Intent(context, CiyuanRechargeActivity.class);
        intent.putExtra("intent_bean", eventtask);
        Utils.startActivityFabIn(null, context, intent);
    }

    /**
     * Sets up the payment SDK objects and starts PayPal here; the matching stopPayPal call is in
     * onDestroy.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ciyuan_recharge);
        ButterKnife.bind(this);
        SwipeBackActivity.convertActivityToTranslucent(this);
        mEventTask = getIntent().getStringExtra("intent_bean");
        mUserBean = App.getInstance().getUserBean();
        mIWXAPI = WXAPIFactory.createWXAPI(context, Constants.WX_PAY_APPID);
        mIOpenApi = OpenApiFactory.getInstance(context, Constants.QQ_APP_PID);
        PayPalUtil.startPayPal(context);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StoreActivity.isStoreActRecharge = false;
        getDimensionData();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }

    @Override
    public boolean isNeedClearMemory() {
        return true;
    }

    /**
     * A tap on the root layout closes the page.
     */
    @OnClick(R.id.rl_root)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root://取消
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Cancels any progress dialog left by getDimensionData before finishing, then swaps in the
     * fade transition.
     */
    @Override
    public void finish() {
        cancelProgressDialog();
        super.finish();
        overridePendingTransition(R.anim.anima_alpha_share_in, R.anim.anima_alpha_share_out);
    }

    /**
     * 通过数据获取充值套餐维度
     */
    public void getDimensionData() {
        // Posts to get_ecycoin_products and, on status 0, parses the list and shows the product
        // dialog with this activity as its channel listener. Every other outcome finishes the
        // activity: a null result, a nonzero status, a parse exception or a network failure. So
        // the page is never left open without the dialog.
        showProgressDialog(getString(R.string.msg_waiting));
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("get_ecycoin_products"))
                .add("pay_type", "1")
                .add("shop_version", "1")
                .setCacheType(3).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                cancelProgressDialog();
                ResultBean data = Utils.getResultBean(response);
                if (data != null && data.status == 0) {
                    try {
                        List<RechargeKindDimensionBean> ciyuanRechargeDimension = JSON.parseArray(data.data, RechargeKindDimensionBean.class);
                        new CiyuanRechargeDialog.Builder(context)
                                .setDimensionBeans(ciyuanRechargeDimension)
                                .setOnCiyuanChannelClickListener(CiyuanRechargeActivity.this)
                                .show();
                        // Returning here skips the finish() below and keeps the activity alive
                        // behind the dialog.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }

            @Override
            public void onFailure(int tag, int errorNo, String strMsg) {
                cancelProgressDialog();
                // Only failure tag 2 shows the network toast; other tags finish silently.
                if (tag == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }
                finish();
            }
        });
    }

    @Override
    public void onChannelClick(View v, RechargeKindDimensionBean dimensionBean, PayCateialogBean payCateialog) {
        mPayType = payCateialog.mPayType;
        startPayTime = System.currentTimeMillis();
        mSelectDimensionBean = dimensionBean;
        if (1 == mPayType) {
            recharge("3");
        } else if (2 == mPayType) {
            if (WeiXinUtils.hasWeixin(this)) {
                recharge("9");
            } else {
                PhoneHelper.getInstance().show(getString(R.string.install_wei_xin));
            }
        } else if (3 == mPayType) {
            if (mIOpenApi != null) {
                if (!mIOpenApi.isMobileQQInstalled()) {
                    PhoneHelper.getInstance().show(getString(R.string.un_install_qqpay));
                } else if (!mIOpenApi.isMobileQQSupportApi("pay")) {
                    PhoneHelper.getInstance().show(getString(R.string.un_surport_qqpay));
                } else {
                    recharge("16");
                }
            } else {
                PhoneHelper.getInstance().show(getString(R.string.un_surport_qqpay));
            }
        } else if (4 == mPayType) {
            recharge("18");
        }
    }

    /**
     * 充值
     */
    private void recharge(final String payTypeCode) {
        // Shows a non-cancelable wait dialog and posts the order request. Channels 1 and 2 use
        // ecycoin_charge_new and the others use ecycoin_charge. mUserBean and mSelectDimensionBean
        // are read directly, so both must be non-null here.
        showNoCancelDialog(false, getString(R.string.wait_wei_xin));
        CanOkHttp okHttp = CanOkHttp.getInstance();
        okHttp.url(Utils.getInterfaceApi((mPayType == 1 || mPayType == 2) ? "ecycoin_charge_new" : "ecycoin_charge"))
                .setTag(context).setCacheType(0)
                .add("pay_type", payTypeCode)
                .add("type", mUserBean.type)
                .add("product_id", mSelectDimensionBean.id)
                .add("openid", mUserBean.openid);
        // Only custom-amount products send the coin count as buy_num; fixed products rely on
        // product_id alone.
        if (mSelectDimensionBean.can_custom == 1) {
            okHttp.add("buy_num", mSelectDimensionBean.ecy_coin);
        }
        okHttp.post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                ResultBean data = Utils.getResultBean(response);
                if (data == null) {
                    return;
                }
                // mPayType is read when the response arrives, so the handler matches the channel
                // that was current at that moment.
                if (1 == mPayType) {
                    aliPay(data);
                } else if (2 == mPayType) {
                    weiXinPay(data);
                } else if (3 == mPayType) {
                    qqPay(data);
                } else if (4 == mPayType) {
                    try {
                        // A parse error is printed; the check below then decides whether PayPal
                        // starts.
                        mPayPalBean = JSON.parseObject(data.data, PayPalBean.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Without a param block, the wait dialog is closed and no PayPal payment
                    // begins.
                    if (mPayPalBean == null || mPayPalBean.param == null) {
                        closeNoCancelDialog();
                        return;
                    }
                    // The outcome of this call is handled in onActivityResult under request code
                    // 1.
                    PayPalUtil.onBuyPressed(context, mPayPalBean);
                }
            }

            @Override
            public void onFailure(int tag, int errorNo, String strMsg) {
                // Skips the toast and dialog work once the activity is gone or finishing.
                if (context == null || context.isFinishing()) {
                    return;
                }
                PhoneHelper.getInstance().show(R.string.msg_network_error);
                closeNoCancelDialog();
            }
        });
    }

    /**
     * qq支付
     */
    private void qqPay(ResultBean data) {
        // On status 0, builds a PayApi from the returned param block and the order id. The
        // callback scheme is "qwallet" plus the appId, so appId 1234 gives "qwallet1234". A
        // nonzero status shows the server message, if any, and closes the wait dialog.
        if (data.status == 0) {
            try {
                mQQPayBean = JSONObject.parseObject(data.data, QQPayBean.class);
                if (mQQPayBean != null && mQQPayBean.param != null) {
                    PayApi api = new PayApi();
                    api.appId = mQQPayBean.param.appId;
                    api.serialNumber = mQQPayBean.orderId;//内部订单号
                    api.callbackScheme = "qwallet" + mQQPayBean.param.appId;
                    api.tokenId = mQQPayBean.param.tokenId;
                    api.pubAcc = "";
                    api.pubAccHint = "";
                    api.nonce = mQQPayBean.param.nonce;
                    api.timeStamp = Long.valueOf(mQQPayBean.param.timeStamp);
                    api.bargainorId = mQQPayBean.param.bargainorId;
                    api.sig = mQQPayBean.param.sign;
                    api.sigType = "HMAC-SHA1";
                    // execApi runs only when the SDK's own parameter check passes.
                    if (api.checkParams()) {
                        mIOpenApi.execApi(api);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(data.msg)) {
                PhoneHelper.getInstance().show(data.msg);
            }
            closeNoCancelDialog();
        }
    }

    /**
     * 微信支付
     */
    private void weiXinPay(ResultBean data) {
        // On status 0, copies the returned param block into a PayReq and sends it to WeChat. A
        // nonzero status shows the server message and closes the wait dialog; a success comes back
        // to onCanBus as WX_PAY_SUCCESS_CODE.
        if (data.status == 0) {
            try {
                mWXPayBean = JSONObject.parseObject(data.data, WXPayBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mWXPayBean == null) {
                return;
            }
            WXPayBean.Param wxParam = mWXPayBean.param;
            final PayReq req = new PayReq();
            if (wxParam != null) {
                req.appId = wxParam.appid;
                req.partnerId = wxParam.partnerid;
                req.prepayId = wxParam.prepayid;
                // packageValue is the fixed string "Sign=WXPay" and does not come from the server
                // response.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = wxParam.noncestr;
                req.timeStamp = wxParam.timestamp;
                req.sign = wxParam.sign;
            }
            if (mIWXAPI != null) {
                mIWXAPI.sendReq(req);
            }
        } else {
            if (!TextUtils.isEmpty(data.msg)) {
                PhoneHelper.getInstance().show(data.msg);
            }
            closeNoCancelDialog();
        }
    }

    /**
     * Serves both as the status compared in mHandler and as the Intent action it posts, which is
     * why onCanBus has a case on this constant.
     */
    private static final String ALI_PAY_SUCCESS_CODE = "9000";//支付返回-支付成功编码

    // 支付宝异步通知Handler
    private static Handler mHandler = new Handler() {
        // Receives the result map from aliPay's worker thread and turns it into an EventBus
        // Intent. A resultStatus equal to the success code posts an Intent with that action plus
        // both strings. Any other status, including a missing one, posts PAY_FAILURE_CODE.
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> payResult = (Map<String, String>) UncheckedUtil.cast(msg.obj);
            // 返回码，标识支付状态
            String resultStatus = payResult.get("resultStatus");
            String result = payResult.get("result");
            if (ALI_PAY_SUCCESS_CODE.equals(resultStatus)) {
                Intent intent = new Intent(ALI_PAY_SUCCESS_CODE);
                intent.putExtra("resultStatus", resultStatus);
                intent.putExtra("result", result);
                EventBus.getDefault().post(intent);
            } else {
                EventBus.getDefault().post(new Intent("PAY_FAILURE_CODE"));
            }
        }
    };

    /**
     * 支付宝支付
     */
    private void aliPay(ResultBean data) {
        // On status 0, parses the AliPayBean and runs PayTask.payV2 on its url in a new thread.
        // The result map goes back through mHandler. A nonzero status shows the server message and
        // closes the wait dialog.
        if (data.status == 0) {
            try {
                mAliPayBean = JSONObject.parseObject(data.data, AliPayBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mAliPayBean == null) {
                return;
            }
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(CiyuanRechargeActivity.this);
                    Map<String, String> result = alipay.payV2(mAliPayBean.url, true);
                    AppLogger.error(mAliPayBean.url);
                    Message msg = new Message();
                    msg.obj = result;
                    // The map carries the resultStatus and result keys that mHandler reads.
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            if (!TextUtils.isEmpty(data.msg)) {
                PhoneHelper.getInstance().show(data.msg);
            }
            closeNoCancelDialog();
        }
    }

    /**
     * 支付宝支付反馈
     */
    private void feedBackService(String resultStatus, String result) {
        // Reports the Alipay outcome to alipay_app_return_new with the user, device and uid. The
        // reply is only logged, and nothing is sent without a logged-in user.
        UserBean UserBean = App.getInstance().getUserBean();
        if (UserBean == null) {
            return;
        }
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("alipay_app_return_new"))
                .setTag(context)
                .add("openid", UserBean.openid)
                .add("type", UserBean.type)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(UserBean))
                .add("resultStatus", resultStatus)
                .add("result", result)
                .setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                AppLogger.debug("aaa", new Object[]{"反馈服务端通知：" + response});
            }

            @Override
            public void onFailure(int tag, int errorNo, String strMsg) {
                AppLogger.debug("aaa", new Object[]{"反馈服务端通知：" + errorNo});
            }
        });
    }

    /**
     * For request code 1 there are three cases. RESULT_OK with a confirmation reports the PayPal
     * payment id against the order id, or against "" when there is no bean. RESULT_CANCELED and
     * result code 2 show a toast and close the order. Any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PayPal支付的回调
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // 从data中取出包含有关付款的详细信息。
                PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                if (confirm != null) {
                    try {
                        // sendSuccess runs before the JSON logging, so an exception while
                        // formatting the log leaves the success report already sent; the analytics
                        // call below runs either way.
                        String idResult = confirm.getProofOfPayment().getPaymentId();
                        PayPalUtil.sendSuccess(mPayPalBean != null ? mPayPalBean.orderId : "", idResult);
                        AppLogger.json(confirm.toJSONObject().toString(4));
                        AppLogger.json(confirm.getPayment().toJSONObject().toString(4));
                    } catch (org.json.JSONException e) {
                        AppLogger.error("an extremely unlikely failure occurred: ", e);
                    }
                    /**
                     * 支付成功 补单
                     */
                    sendUmengOnEvent();
                    // Waits 1000 ms, then posts the user refresh before the finishing check, so
                    // other subscribers refresh even if this page is gone.
                    rlRoot.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                            if (context == null || context.isFinishing()) {
                                return;
                            }
                            closeNoCancelDialog();
                            String orderId = "";
                            if (mPayPalBean != null) {
                                orderId = mPayPalBean.orderId;
                            }
                            if (mSelectDimensionBean != null) {
                                CiyuanRechargeFedBackActivity.startActivity(context, orderId, mSelectDimensionBean);
                            }
                        }
                    }, 1000);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled PayPal payment also closes the server order, unlike the cancel
                // events handled in onCanBus.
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

    /**
     * 关闭PayPal订单
     */
    public void closeOrder() {
        // Posts closeorder for the current PayPal order. It returns early without a PayPal bean or
        // user, and its empty callback ignores the reply.
        if (mPayPalBean == null) {
            return;
        }
        UserBean UserBean = App.getInstance().getUserBean();
        if (UserBean == null) {
            return;
        }
        CanOkHttp okHttp = CanOkHttp.getInstance();
        okHttp.url(Utils.getInterfaceApi("closeorder")).add("openid", UserBean.openid)
                .add("type", UserBean.type)
                .add("orderid", mPayPalBean.orderId)
                .setCacheType(0).post().setCallBack(new CanSimpleCallBack());
    }

    /**
     * Runs on the main thread and switches on the action, so every Intent posted here must carry a
     * non-null action. The three success cases share one pattern with their own bean's orderId,
     * and only the Alipay case also calls feedBackService.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        switch (intent.getAction()) {
            case ALI_PAY_SUCCESS_CODE://支付宝支付成功
                feedBackService(intent.getStringExtra("resultStatus"), intent.getStringExtra("result"));
                sendUmengOnEvent();// 友盟统计充值成功或失败
                rlRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        closeNoCancelDialog();
                        String orderId = "";
                        if (mAliPayBean != null) {
                            orderId = mAliPayBean.orderId;
                        }
                        if (mSelectDimensionBean != null) {
                            CiyuanRechargeFedBackActivity.startActivity(context, orderId, mSelectDimensionBean);
                        }
                    }
                }, 1000);
                break;
            case "WX_PAY_SUCCESS_CODE"://微信支付成功
                sendUmengOnEvent();// 友盟统计充值成功或失败
                rlRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        closeNoCancelDialog();
                        String orderId = "";
                        if (mWXPayBean != null) {
                            orderId = mWXPayBean.orderId;
                        }
                        if (mSelectDimensionBean != null) {
                            CiyuanRechargeFedBackActivity.startActivity(context, orderId, mSelectDimensionBean);
                        }
                    }
                }, 1000);
                break;
            case "QQ_PAY_SUCCESS_CODE"://qq支付成功
                sendUmengOnEvent();// 友盟统计充值成功或失败
                rlRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        closeNoCancelDialog();
                        String orderId = "";
                        if (mQQPayBean != null) {
                            orderId = mQQPayBean.orderId;
                        }
                        if (mSelectDimensionBean != null) {
                            CiyuanRechargeFedBackActivity.startActivity(context, orderId, mSelectDimensionBean);
                        }
                    }
                }, 1000);
                break;
            // Failure and cancel share one branch: close the wait dialog and show the
            // purchase-failed toast.
            case "PAY_FAILURE_CODE"://支付失败
            case "PAY_CANCEL_CODE"://支付取消
                closeNoCancelDialog();
                PhoneHelper.getInstance().show(R.string.msg_purchase_failed);
                break;
            case "ACTION_OPEN_CARD_FREE_READ_BUY_SUCCESS"://体验卡购买成功
                Utils.finish(context);
                break;
            case "RECHARGE_GOLD_SUCCESS"://充值成功了
                // Reloads the cached user, then forwards the stored event action, if any, to other
                // subscribers.
                mUserBean = App.getInstance().getUserBean();
                if (!TextUtils.isEmpty(mEventTask)) {
                    EventBus.getDefault().post(new Intent(mEventTask));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the PayPal service started in initView before the base teardown.
        PayPalUtil.stopPayPal(context);
        super.onDestroy();
    }

    /**
     * 友盟的统计-充值成功或失败统计
     */
    public void sendUmengOnEvent() {

        // Elapsed seconds since the channel click, using integer division: a click at 0 ms and a
        // report at 90,500 ms gives 90. Anything over 3600 is reported as 60, and a negative value
        // becomes 0.
        long time = (System.currentTimeMillis() - startPayTime) / 1000;
        if (time > 60 * 60) {//一小时后还在充值?
            time = 60;
        }
        if (time < 0) {
            time = 0;
        }
        String product = context.getResources().getString(R.string.store_dimension);
        float price = 0;
        int nice = 0;
        if (mSelectDimensionBean != null) {
            // price is the product's price divided by 100, so 600 gives 6.0, and nice keeps the
            // raw 600. payName stays null when mPayType is outside 1 to 4.
            price = mSelectDimensionBean.price / 100f;
            nice = mSelectDimensionBean.price;
        }
        String payName = null;
        if (mPayType == 1) {//支付宝
            payName = context.getResources().getString(R.string.ali_pay);
        } else if (mPayType == 2) {//微信
            payName = context.getResources().getString(R.string.wei_xin);
        } else if (mPayType == 3) {//QQ钱包
            payName = context.getResources().getString(R.string.QQ_wallet);
        } else if (mPayType == 4) {//PayPal
            payName = "PayPal";
        }
        UMengHelper.getInstance().onEventRecharge(product, time, payName, price, nice);
    }
}
