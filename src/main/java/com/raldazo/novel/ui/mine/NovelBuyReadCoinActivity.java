/*
 * Lists read-coin recharge packages in a two-column grid and runs a purchase through one of four
 * payment channels. initData loads the products. Tapping an item stores mSelectedBean and opens
 * the pay-type dialog, whose pay button reaches onClick, which calls recharge. The server's order
 * reply is routed by mPayType to aliPay, weiXinPay, qqPay or the PayPal SDK, and outcomes return
 * through mHandler, onActivityResult or EventBus events handled in onCanBus. mPayType is shared
 * state that the asynchronous reply reads, so onClick must set it before recharge sends the
 * request.
 */
package com.raldazo.novel.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.utils.UncheckedUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelAliPayBean;
import com.raldazo.novel.model.NovelBuyReadCoinBean;
import com.raldazo.novel.model.NovelPayPalBean;
import com.raldazo.novel.model.NovelQQPayBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.model.NovelWXPayBean;
import com.raldazo.novel.ui.adapter.NovelBuyReadCoinAdapter;
import com.raldazo.novel.utils.NovelPayPalUtil;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.utils.NovelWeiXinUtils;
import com.raldazo.novel.view.dialog.NovelPayCateialog;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买阅币
 */
public class NovelBuyReadCoinActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * mHandler compares PayTask's resultStatus with this value to detect success. The same string
     * is also the action of the EventBus intent it posts, so onCanBus can switch on it.
     */
    private static final String ALI_PAY_SUCCESS_CODE = "9000";
    private static final String ALI_PAY_CANCEL_CODE = "6001";

    @BindView(R.id.recycler)
    RecyclerViewEmpty recycler;
    @BindView(R.id.tool_bar)
    NovelMyToolBar toolBar;

    /**
     * Created lazily by showPayType with this activity as its click listener, then set to null
     * once the pay button is handled, so the next item tap builds a fresh dialog.
     */
    private NovelPayCateialog mPayOrderDialog;

    /**
     * Assigned from the product response. Item clicks index into it by adapter position, so it
     * must be the same list the adapter was given.
     */
    private List<NovelBuyReadCoinBean> novelBuyReadCoinBeans;
    private NovelBuyReadCoinAdapter adapter;
    private NovelAliPayBean mAliPayBean;
    private NovelPayPalBean mPayPalBean;
    private NovelQQPayBean mQQPayBean;
    private NovelWXPayBean mWXPayBean;
    /**
     * The package chosen by the last item click. recharge sends its id as product_id, so a
     * selection must exist before the pay button is pressed.
     */
    private NovelBuyReadCoinBean mSelectedBean;
    /**
     * Loaded by showTopInfo during initView and reloaded on RECHARGE_GOLD_SUCCESS. recharge reads
     * type and openid from it.
     */
    private NovelUserBean mUserBean;
    /**
     * Read from the "task" extra. It is reposted as an event action only when mPayTask is 1.
     */
    private String mEventTask;
    /**
     * mPayType starts at 2 and is overwritten from the dialog in onClick; it picks both the charge
     * endpoint and the reply handler. mPayTask comes from the "isRechargeIn" extra and defaults to
     * 0.
     */
    private int mPayType = 2, mPayTask;
    private IOpenApi mIOpenApi;
    private IWXAPI mIWXAPI;

    /**
     * Users with no stored account, or whose mhuser_isdevice is 1, are sent to the login screen
     * with request code 101 instead of opening this screen.
     */
    public static void startActivity(View view, Activity activity) {
        NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null || userBean.mhuser_isdevice == 1) {
            LoginAccountActivity.startActivityForResult(activity, 101);
            return;
        }
        Utils.startActivity(view, activity, new Intent(activity, NovelBuyReadCoinActivity.class));

    }

    /**
     * Views must be bound before the toolbar is touched. The WeChat and QQ API handles are created
     * from configured app ids for later payment calls, and the PayPal service started here is
     * stopped in onDestroy.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.novel_activity_buy_readcoin);
        ButterKnife.bind(this);

        mPayTask = getIntent().getIntExtra("isRechargeIn", 0);
        mEventTask = getIntent().getStringExtra("task");
        mIWXAPI = WXAPIFactory.createWXAPI(this, Constants.WX_PAY_APPID);
        mIOpenApi = OpenApiFactory.getInstance(this, Constants.QQ_APP_PID);

        toolBar.setTextCenter("阅币充值");

        initRecyclerView();

        NovelPayPalUtil.startPayPal(context);
        showTopInfo();
    }

    private void initRecyclerView() {

        // Three spacings: dimen_20 between the two columns, dimen_48 above the first row only, and
        // dimen_30 between rows. Colour 0 is the fully transparent ARGB value, so these dividers
        // act only as gaps.
        int first = (int) getResources().getDimension(R.dimen.dimen_20);
        int middle = (int) getResources().getDimension(R.dimen.dimen_30);
        int last = (int) getResources().getDimension(R.dimen.dimen_48);

        VerticalDividerItemDecoration verticalDecoration = new VerticalDividerItemDecoration.Builder(context).
                color(0).newStyle().size(first).build();

        HorizontalDividerItemDecoration horizontalFirstDecoration = new HorizontalDividerItemDecoration.Builder(context).
                color(0).newStyle().onlyFirst().size(last).build();
        HorizontalDividerItemDecoration horizontalDecoration = new HorizontalDividerItemDecoration.Builder(context).
                color(0).size(middle).build();
        recycler.addItemDecoration(horizontalFirstDecoration);
        recycler.addItemDecoration(verticalDecoration);
        recycler.addItemDecoration(horizontalDecoration);
        GridLayoutManagerFix gridLayoutManager = new GridLayoutManagerFix(context, 2);
        recycler.setLayoutManager(gridLayoutManager);
        // The grid has two spans. Positions whose view type is 1 or 2 return 2 and fill a whole
        // row; every other type returns 1, so those items sit two per row.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = adapter.getItemViewType(position);
                // item types 2 and 1 take the full row
                if (itemViewType == 2 || itemViewType == 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        };
        // Lets the layout manager reuse span indices it has already computed instead of recounting
        // from position zero on each lookup.
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);

        // The span lookup reads this adapter only at layout time, so assigning it after the lookup
        // was created is enough.
        adapter = new NovelBuyReadCoinAdapter(recycler);
        recycler.setAdapter(adapter);
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        // Marks the tapped position and redraws every item so only one package shows as selected,
        // then opens the payment dialog for a non-null package.
        adapter.setOnItemListener(new NovelBuyReadCoinAdapter.ItemClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                adapter.setSelectPayIndex(position);
                adapter.notifyDataSetChanged();
                mSelectedBean = novelBuyReadCoinBeans.get(position);
                if (mSelectedBean != null) {
                    showPayType();
                }
            }
        });
    }

    /**
     * The dialog is built once and reused until onClick clears it. When openAliPay, openWechatPay
     * and openQQPay are all 0 it is created but never shown, so no purchase can start.
     */
    private void showPayType() {
        if (mPayOrderDialog == null) {
            mPayOrderDialog = new NovelPayCateialog(this);
            mPayOrderDialog.setPayListener(this);
        }
        if (Constants.openAliPay == 0 && Constants.openWechatPay == 0 && Constants.openQQPay == 0) {
            return;
        }
        mPayOrderDialog.show();
    }

    /**
     * Product loading starts here, after the view and listeners are set up.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getReadCoinData();
    }

    /**
     * Posts to getchargeproducts with paytype "3" plus the shared novel parameters, bypassing the
     * cache. A status other than 200 just closes the progress dialog. A parse error is printed and
     * the current list is left unchanged.
     */
    public void getReadCoinData() {
        showProgressDialog(getString(R.string.novel_loading));

        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getchargeproducts"))
                .setTag(context)
                .add("paytype", "3")
                .addMap(App.getInstance().getNovelPostMap())
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // Callbacks can arrive after the screen has closed, so the dialog and
                        // adapter are left alone once the activity is finishing.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        cancelProgressDialog();
                        ResultBean result = NovelUtils.getResultBean(response);
                        if (result != null && result.status == 200) {
                            try {
                                novelBuyReadCoinBeans = JSON.parseArray(result.data, NovelBuyReadCoinBean.class);
                                adapter.setList(novelBuyReadCoinBeans);
                                adapter.setFooter("");
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int cancel, int code, String error) {
                        super.onFailure(cancel, code, error);
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        cancelProgressDialog();
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });
    }

    /**
     * Only the dialog's pay button is handled. Dialog type 1 sends pay_type "3" and type 4 sends
     * "18". Type 2 sends "9" only if WeChat is installed. Type 3 sends "16" only when the QQ API
     * exists, mobile QQ is installed and it supports "pay"; otherwise a hint is shown.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_pay_now) {
            mPayType = mPayOrderDialog.getPayType();
            if (1 == mPayType) {
                recharge("3");
            } else if (2 == mPayType) {
                if (NovelWeiXinUtils.hasWeixin(this)) {
                    recharge("9");
                } else {
                    PhoneHelper.getInstance().show(getString(R.string.install_wei_xin));
                }
            } else if (3 == mPayType) {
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
            } else if (4 == mPayType) {
                recharge("18");
            }
            // Runs whether or not a request was sent, so a failed check also closes the dialog.
            // Clearing the field makes showPayType rebuild it next time.
            mPayOrderDialog.dismiss();
            mPayOrderDialog = null;
        }
    }

    /**
     * Only caches the stored user for recharge; nothing is shown.
     */
    private void showTopInfo() {
        mUserBean = NovelUserBean.getUserBean();
    }

    /**
     * The non-cancellable wait dialog stays up until a failure closes it or a payment result
     * arrives. Types 1 and 2 use user_charge_new and types 3 and 4 use user_charge. For example,
     * WeChat gives mPayType 2, pay_type "9" and user_charge_new.
     */
    private void recharge(String payType) {
        showNoCancelDialog(false, getString(R.string.wait_wei_xin));
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi((mPayType == 1 || mPayType == 2) ? "user_charge_new" : "user_charge"))
                .add("pay_type", payType)
                .add("ispaypal", "1")
                .add("type", mUserBean.type)
                .add("product_id", mSelectedBean.id)
                .add("openid", mUserBean.openid)
                .add("deviceid", NovelUtils.getDeviceId())
                .add("myuid", NovelUtils.getNovelUserId(mUserBean))
                .setTag(context)
                .setCacheType(0)
                .addMap(App.getInstance().getNovelPostMap())
                .post(2)
                .setCallBack(new CanSimpleCallBack() {

                    @Override
                    public void onResponse(Object response) {
                        // A reply that cannot be turned into a ResultBean ends the flow by closing
                        // the wait dialog.
                        ResultBean result = NovelUtils.getResultBean(response);
                        if (result == null) {
                            closeNoCancelDialog();
                            return;
                        }
                        if (1 == mPayType) {
                            aliPay(result);
                        } else if (2 == mPayType) {
                            weiXinPay(result);
                        } else if (3 == mPayType) {
                            qqPay(result);
                        } else if (4 == mPayType) {
                            // PayPal orders are parsed here. A bean without param closes the wait
                            // dialog; otherwise the PayPal result is read later in
                            // onActivityResult under request code 1.
                            try {
                                mPayPalBean = JSON.parseObject(result.data, NovelPayPalBean.class);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if (mPayPalBean == null || mPayPalBean.param == null) {
                                closeNoCancelDialog();
                                return;
                            }
                            NovelPayPalUtil.onBuyPressed(context, mPayPalBean);
                        }
                    }

                    @Override
                    public void onFailure(int cancel, int code, String error) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                        closeNoCancelDialog();
                    }
                });
    }

    /**
     * Status 0 is the only status treated as an order to pay; any other status shows the server
     * message, if present, and closes the wait dialog. The parsed url is passed to PayTask.
     */
    private void aliPay(ResultBean result) {
        if (result.status == 0) {
            try {
                mAliPayBean = JSONObject.parseObject(result.data, NovelAliPayBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mAliPayBean != null) {
                // payV2 blocks until the user finishes paying, so it runs on a new thread and
                // hands the result map to mHandler as a Message.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask aliPay = new PayTask(NovelBuyReadCoinActivity.this);
                        Map<String, String> result = aliPay.payV2(mAliPayBean.url, true);
                        AppLogger.error(mAliPayBean.url);
                        Message msg = new Message();
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                closeNoCancelDialog();
            }
        } else {
            if (!TextUtils.isEmpty(result.msg))
                PhoneHelper.getInstance().show(result.msg);
            closeNoCancelDialog();
        }
    }

    /**
     * Builds a PayApi from the order reply. The callback scheme is "qwallet" followed by the app
     * id, the timestamp string is parsed to a long, and the signature type is fixed to HMAC-SHA1.
     */
    private void qqPay(ResultBean result) {
        if (result.status == 0) {
            try {
                mQQPayBean = JSONObject.parseObject(result.data, NovelQQPayBean.class);
                if (mQQPayBean != null && mQQPayBean.param != null) {
                    PayApi api = new PayApi();
                    api.appId = mQQPayBean.param.appId;
                    api.serialNumber = mQQPayBean.orderId;
                    api.callbackScheme = "qwallet" + mQQPayBean.param.appId;
                    api.tokenId = mQQPayBean.param.tokenId;
                    api.pubAcc = "";
                    api.pubAccHint = "";
                    api.nonce = mQQPayBean.param.nonce;
                    api.timeStamp = Long.valueOf(mQQPayBean.param.timeStamp);
                    api.bargainorId = mQQPayBean.param.bargainorId;
                    api.sig = mQQPayBean.param.sign;
                    api.sigType = "HMAC-SHA1";

                    // When checkParams passes, the method returns with the wait dialog still open;
                    // QQ_PAY_SUCCESS_CODE or a failure event closes it later. Every other path
                    // falls through and closes it.
                    if (api.checkParams()) {
                        mIOpenApi.execApi(api);
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            closeNoCancelDialog();
        } else {
            if (!TextUtils.isEmpty(result.msg))
                PhoneHelper.getInstance().show(result.msg);
            closeNoCancelDialog();
        }
    }

    /**
     * Copies the order reply into a PayReq with packageValue "Sign=WXPay" and sends it through the
     * WeChat API. The wait dialog stays open until WX_PAY_SUCCESS_CODE or a failure event arrives.
     */
    private void weiXinPay(ResultBean result) {
        if (result.status == 0) {
            try {
                mWXPayBean = JSONObject.parseObject(result.data, NovelWXPayBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null != mWXPayBean) {
                NovelWXPayBean.Param param = mWXPayBean.param;
                PayReq req = new PayReq();
                if (param != null) {
                    req.appId = param.appid;
                    req.partnerId = param.partnerid;
                    req.prepayId = param.prepayid;
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = param.noncestr;
                    req.timeStamp = param.timestamp;
                    req.sign = param.sign;
                }
                if (mIWXAPI != null) {
                    mIWXAPI.sendReq(req);
                }
            } else {
                closeNoCancelDialog();
            }
        } else {
            if (!TextUtils.isEmpty(result.msg))
                PhoneHelper.getInstance().show(result.msg);
            closeNoCancelDialog();
        }
    }

    /**
     * Converts the PayTask result map into an EventBus intent. The success resultStatus posts an
     * intent whose action is that code and carries both result fields as extras. Any other status,
     * including cancellation, posts PAY_FAILURE_CODE.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> result = UncheckedUtil.cast(msg.obj);
            String resultStatus = result.get("resultStatus");
            String resultInfo = result.get("result");
            if (ALI_PAY_SUCCESS_CODE.equals(resultStatus)) {
                Intent intent = new Intent(ALI_PAY_SUCCESS_CODE);
                intent.putExtra("resultStatus", resultStatus);
                intent.putExtra("result", resultInfo);
                EventBus.getDefault().post(intent);
            } else {
                EventBus.getDefault().post(new Intent("PAY_FAILURE_CODE"));
            }
        }
    };

    /**
     * Stops the PayPal service started in initView before the base class tears down the activity.
     */
    @Override
    protected void onDestroy() {
        NovelPayPalUtil.stopPayPal(context);
        super.onDestroy();
    }

    /**
     * Request code 1 carries the PayPal outcome. RESULT_OK with a confirmation reports the order
     * id, or an empty string without an order, and the payment id, then finishes after one second.
     * Cancel and result code 2 show a failure and close the order on the server. RESULT_OK without
     * a confirmation changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                if (confirm != null) {
                    try {
                        String paymentId = confirm.getProofOfPayment().getPaymentId();
                        NovelPayPalUtil.sendSuccess(mPayPalBean != null ? mPayPalBean.orderId : "", paymentId);

                        AppLogger.info(confirm.toJSONObject().toString(4));

                        AppLogger.info(confirm.getPayment().toJSONObject().toString(4));

                    } catch (org.json.JSONException e) {
                        AppLogger.error("an extremely unlikely failure occurred: ", e);
                    }
                    // The refresh event is posted before the finishing check, so other screens
                    // update their balance even if this one has already closed.
                    toolBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                            if (context == null || context.isFinishing()) {
                                return;
                            }
                            closeNoCancelDialog();
                            String orderId = mPayPalBean != null ? mPayPalBean.orderId : "";
                            Utils.finish(context);
                            PhoneHelper.getInstance().show(R.string.novel_msg_purchase_success);
                        }
                    }, 1000);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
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
     * Tells the server to close the current PayPal order. It does nothing without an order or a
     * stored user, and the reply is ignored.
     */
    public void closeOrder() {
        if (mPayPalBean == null) return;
        NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) return;
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("closeorder"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("orderid", mPayPalBean.orderId)
                .addMap(App.getInstance().getNovelPostMap())
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack());
    }

    /**
     * Runs on the main thread. Actions that match no case are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        switch (intent.getAction()) {
            case ALI_PAY_SUCCESS_CODE:
                // The Alipay result is reported to the server at once; refreshing and closing the
                // screen wait one second.
                feedBackService(intent.getStringExtra("resultStatus"), intent.getStringExtra("result"));
                toolBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        closeNoCancelDialog();
                        String orderId = mAliPayBean != null ? mAliPayBean.orderId : "";
                        Utils.finish(context);
                        PhoneHelper.getInstance().show(R.string.novel_msg_purchase_success);
                    }
                }, 1000);
                break;
            // Failure and cancel from any channel close the wait dialog and show the
            // purchase-failed message but leave the screen open.
            case "PAY_FAILURE_CODE":
            case "PAY_CANCEL_CODE":
                closeNoCancelDialog();
                PhoneHelper.getInstance().show(R.string.msg_purchase_failed);
                break;
            // Reloads the user. If the screen was opened with isRechargeIn 1 and a task such as
            // "T", an event with action "T" is posted.
            case "RECHARGE_GOLD_SUCCESS":
                mUserBean = NovelUserBean.getUserBean();
                if (1 == mPayTask && !TextUtils.isEmpty(mEventTask)) {
                    EventBus.getDefault().post(new Intent(mEventTask));
                }
                break;
            // WeChat and QQ successes follow the same delayed refresh-and-finish sequence as the
            // PayPal and Alipay successes.
            case "WX_PAY_SUCCESS_CODE":
                toolBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        closeNoCancelDialog();
                        String orderId = mWXPayBean != null ? mWXPayBean.orderId : "";
                        Utils.finish(context);
                        PhoneHelper.getInstance().show(R.string.novel_msg_purchase_success);
                    }
                }, 1000);
                break;
            case "QQ_PAY_SUCCESS_CODE":
                toolBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new Intent("NOVEL_EVENT_USER_REFRESH"));
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        closeNoCancelDialog();
                        String orderId = mQQPayBean != null ? mQQPayBean.orderId : "";
                        Utils.finish(context);
                        PhoneHelper.getInstance().show(R.string.novel_msg_purchase_success);
                    }
                }, 1000);
                break;
        }
    }

    //反馈服务端
    private void feedBackService(String resultStatus, String result) {
        // Sends both Alipay result fields to alipay_app_return_new with the user's identifiers. It
        // is skipped without a stored user, and the response or failure code is only logged.
        final NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) {
            return;
        }
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("alipay_app_return_new"))
                .setTag(context)
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("deviceid", NovelUtils.getDeviceId())
                .add("myuid", NovelUtils.getNovelUserId(userBean))
                .add("resultStatus", resultStatus)
                .add("result", result)
                .addMap(App.getInstance().getNovelPostMap())
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        AppLogger.debug("aaa", "反馈服务端通知：" + response);
                    }

                    @Override
                    public void onFailure(int cancel, int code, String error) {
                        AppLogger.debug("aaa", "反馈服务端通知：" + code);
                    }
                });
    }

    /**
     * Returning true asks for EventBus registration, which is how onCanBus receives the payment
     * events.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
}
