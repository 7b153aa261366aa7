/*
 * Upload parameters that hand a fixed bucket name, federation token and operation to the OSSParam
 * contract. Values are supplied once to the constructor and returned unchanged by the three
 * overrides.
 */
package com.raldazo.icartoon.model;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.raldazo.icartoon.service.oss.OSSEvent;
import com.raldazo.icartoon.service.oss.param.OSSParam;

public class ImageUploadParam extends OSSParam {

    private String mBucketName;
    private OSSFederationToken mToken;
    private OSSEvent.Operate operate;

    /**
     * Arguments are stored as given with no null checks; the private fields have no setters, so
     * they cannot change after construction.
     */
    public ImageUploadParam(String bucketName, OSSFederationToken token, OSSEvent.Operate operate) {
        this.mBucketName = bucketName;
        this.mToken = token;
        this.operate = operate;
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
        return operate;
    }


}
