/*
 * Base for per-feature OSS settings: subclasses give the bucket, the credential token and the
 * operation code, while mOssOperate holds the SDK operation name set before each request.
 */
package com.raldazo.icartoon.service.oss.param;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.raldazo.icartoon.service.oss.OSSEvent;

/**
 * 功能 oss param
 */

public abstract class OSSParam {
    protected String TAG = "OSSParam";
    protected String mOssOperate;

    /**
     * 设置oss 调用的方法
     *
     * @param operate 方法名
     */
    public void setOssOperate(String operate) {
        mOssOperate = operate;
    }

    abstract public String getBucketName();

    abstract public OSSFederationToken getToken();

    abstract public OSSEvent.Operate getOperate();
}
