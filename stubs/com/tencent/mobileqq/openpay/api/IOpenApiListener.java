// Stand-in for the QQ Wallet pay SDK (com.tencent.mobileqq.openpay, not served on Maven Central): receives QQ's responses.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public interface IOpenApiListener {
    void onOpenResponse(BaseResponse response);
}
