// Stand-in for the QQ Wallet pay SDK (com.tencent.mobileqq.openpay, not served on Maven Central): the result of a pay request,
// read from the intent QQ returns with. Missing extras mean unpaid: retCode -1 (cancelled).
package com.tencent.mobileqq.openpay.data.pay;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
    public String serialNumber, transactionId, payTime, totalFee, callbackUrl, spData;
    private boolean payByWeChat;

    public boolean isPayByWeChat() {
        return payByWeChat;
    }

    public static PayResponse fromIntent(Intent intent) {
        PayResponse r = new PayResponse();
        r.apiName = "pay";
        r.retCode = intent.getIntExtra("retCode", -1);
        r.retMsg = intent.getStringExtra("retMsg");
        r.serialNumber = intent.getStringExtra("serialNumber");
        r.transactionId = intent.getStringExtra("transactionId");
        r.payTime = intent.getStringExtra("payTime");
        r.totalFee = intent.getStringExtra("totalFee");
        r.callbackUrl = intent.getStringExtra("callbackUrl");
        r.spData = intent.getStringExtra("spData");
        r.payByWeChat = intent.getBooleanExtra("payByWeChat", false);
        return r;
    }
}
