/*
 * Fetches a fresh STS token from the app's token server on every getToken call, and targets a
 * fixed bucket with the UPLOAD_AVATAR operation.
 */
package com.raldazo.icartoon.service.oss.param;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.service.oss.OSSEvent;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarParam extends OSSParam {
    private String mOpenId;
    private String mUserType;

    public AvatarParam(String openId, String userType) {
        mOpenId = openId;
        mUserType = userType;
    }

    private String getStsServer() {
        return Constants.ossservice + Constants.stsServerExtra;
    }

    @Override
    public OSSFederationToken getToken() {
        AppLogger.e(TAG, "getToken start. ");

        // A blocking POST that sends the open id, the user type and the operation name set by
        // OSSService.initService; if getToken runs before setOssOperate, that field is still null.
        Response response = CanOkHttp.getInstance()
                .url(getStsServer())
                .add("openId", mOpenId)
                .add("operate", mOssOperate)
                .add("type", mUserType)
                .post()
                .execute();

        String token = null;
        try {
            // A null or unsuccessful response counts as failure: its body is closed, the failure
            // is logged and null is returned.
            if (response == null || !response.isSuccessful()) {
                if (response != null && response.body() != null) response.body().close();
                throw new IOException("Unexpected code " + response);
            }
            token = response.body().string();
        } catch (IOException e) {
            AppLogger.e(TAG, "GetSTSTokenFail: " + e.toString());
            return null;
        }

        // 解析json到Token
        try {
            // The response body is JSON whose data field holds further JSON text with the four
            // credential fields; malformed text or any missing field returns null.
            JSONObject jsonObject = new JSONObject(new JSONObject(token).getString("data"));
            String ak = jsonObject.getString("AccessKeyId");
            String sk = jsonObject.getString("AccessKeySecret");
            String tk = jsonObject.getString("SecurityToken");
            String expiration = jsonObject.getString("Expiration");
            return new OSSFederationToken(ak, sk, tk, expiration);
        } catch (JSONException e) {
            AppLogger.e(TAG, "GetSTSTokenFail: " + e.toString());
            return null;
        }
    }

    @Override
    public OSSEvent.Operate getOperate() {
        return OSSEvent.Operate.UPLOAD_AVATAR;
    }

    @Override
    public String getBucketName() {
        return "kmimage";
    }
}
