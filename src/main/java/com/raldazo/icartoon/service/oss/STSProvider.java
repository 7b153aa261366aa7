/*
 * Supplies OSS federation tokens by passing each request to the wrapped OSSParam, so the param
 * decides whether the token is fixed or fetched; a null param yields a null token.
 */
package com.raldazo.icartoon.service.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.raldazo.icartoon.service.oss.param.OSSParam;

public class STSProvider extends OSSFederationCredentialProvider {
    private OSSParam mParam;

    public STSProvider(OSSParam param) {
        mParam = param;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        if (mParam == null) {
            return null;
        }

        return mParam.getToken();
    }

}
