/*
 * Receives the result of a QQ wallet payment. onCreate and onNewIntent hand the incoming intent to
 * the open-pay API, which calls onOpenResponse on this activity. A PayResponse becomes one
 * EventBus post carrying an Intent action for success, for cancel when retCode is -1, or for
 * failure. The result is then logged and the activity finishes. Any other response type is only
 * logged before finishing.
 */
package com.raldazo.icartoon.ui;

import android.content.Intent;
import android.os.Bundle;

import com.common.log.AppLogger;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;

import org.greenrobot.eventbus.EventBus;

/***
 *  QQ 支付回调页
 */
public class QQPayCallbackActivity extends SwipeBackActivity implements IOpenApiListener {

    IOpenApi mIOpenApi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callback);
        // QQ_APP_PID identifies this app to the open-pay API, which needs it before handleIntent
        // can parse the callback.
        mIOpenApi = OpenApiFactory.getInstance(this, Constants.QQ_APP_PID);
        mIOpenApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        // A null response returns before finish, so the activity stays open.
        if (baseResponse == null) {
            return;
        }
        String result = "";
        if (baseResponse instanceof PayResponse) {
            PayResponse response = (PayResponse) baseResponse;
            if (response.isSuccess()) {
                EventBus.getDefault().post(new Intent("QQ_PAY_SUCCESS_CODE"));
            }else {
                // retCode -1 is treated as a user cancel, and every other unsuccessful code is
                // treated as a failure.
                if(response.retCode==-1){
                    EventBus.getDefault().post(new Intent("PAY_CANCEL_CODE"));
                }else{
                    EventBus.getDefault().post(new Intent("PAY_FAILURE_CODE"));
                }
            }
            result = " apiName:" + response.apiName + " serialnumber:" + response.serialNumber + " isSucess:"
                    + response.isSuccess() + " retCode:" + response.retCode + " retMsg:" + response.retMsg;
            // Transaction details are appended only for a success that was not paid through
            // WeChat.
            if (response.isSuccess() && !response.isPayByWeChat()) {
                result = result + " transactionId:" + response.transactionId + " payTime:" + response.payTime
                        + " callbackUrl:" + response.callbackUrl + " totalFee:" + response.totalFee + " spData:"
                        + response.spData;
            }
        } else {
            result = "response is not PayResponse.";
        }
        AppLogger.logWithTag(QQPayCallbackActivity.class.getSimpleName(),result);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this newer intent, and the reused activity
        // passes it to the API again.
        setIntent(intent);
        mIOpenApi.handleIntent(intent, this);
    }
}
