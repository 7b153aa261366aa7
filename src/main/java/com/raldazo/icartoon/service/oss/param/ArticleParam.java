/*
 * Param whose bucket name and federation token are fixed at construction; each getToken call
 * returns that same token, and the operation is always UPLOAD_ARTICLE.
 */
package com.raldazo.icartoon.service.oss.param;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.raldazo.icartoon.service.oss.OSSEvent;

public class ArticleParam extends OSSParam {
    private OSSFederationToken mToken;
    private String mBucketName;

    public ArticleParam(String name, OSSFederationToken token) {
        mBucketName = name;
        mToken = token;
    }

    @Override
    public String getBucketName() {
        return mBucketName;
    }

    @Override
    public OSSFederationToken getToken() {
        return mToken;
    }

    @Override
    public OSSEvent.Operate getOperate() {
        return OSSEvent.Operate.UPLOAD_ARTICLE;
    }
}
