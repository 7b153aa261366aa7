// Stand-in for the QQ Wallet pay SDK (com.tencent.mobileqq.openpay, not served on Maven Central): a response QQ sends back.
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseResponse {
    /** 0 = success, -1 = cancelled by the user, anything else = failure. */
    public int retCode = -1;
    public String retMsg;
    public String apiName;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
