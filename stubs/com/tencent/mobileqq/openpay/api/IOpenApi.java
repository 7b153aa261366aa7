// Stand-in for the QQ Wallet pay SDK (com.tencent.mobileqq.openpay, not served on Maven Central): the API to QQ.
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {
    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String apiName);

    /** Sends the request to QQ; false when it could not be sent. */
    boolean execApi(PayApi api);

    /** Reads the response QQ returned with and hands it to the listener; false for no intent. */
    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
