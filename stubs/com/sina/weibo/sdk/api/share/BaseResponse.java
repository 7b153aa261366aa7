// Stand-in for the old Weibo SDK (com.sina.weibo.sdk.api.share, not served on Maven Central at a matching version):
// a response Weibo sends back after a share.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    /** 0 = done, 1 = cancelled, anything else = failed. */
    public int errCode;
    public String errMsg;
}
