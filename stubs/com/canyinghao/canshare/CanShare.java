// Stand-in for the canyinghao CanShare library (not served on Maven Central): share and third-party
// login over QQ, WeChat and Weibo. The stand-in reaches none of those apps: a request reports through the
// listener, on the main thread, that the app is not installed, or, where it is installed, that the
// request was cancelled. Responses handed back (Weibo, WeChat) are passed on to the listener.
package com.canyinghao.canshare;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.canyinghao.canshare.listener.ShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.canyinghao.canshare.utils.ShareUtil;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.tencent.tauth.IUiListener;

public class CanShare {
    public static final int QQ = 0, QZONE = 1, WEIXIN = 2, WEIXIN_FRIEND = 3, WEIBO = 4;
    private static final CanShare INSTANCE = new CanShare();
    private static String weiXinAppId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ShareListener shareListener;
    private boolean winXinCode;

    public static CanShare getInstance() {
        return INSTANCE;
    }

    /** Only the WeChat app id is used (to read WeChat's answers); the stand-in signs in nowhere. */
    public static void initConfig(String wxAppId, String wxSecret, String qqAppId, String weiboAppId, String weiboRedirectUrl) {
        weiXinAppId = wxAppId;
    }

    public static String getWeiXinAppId() {
        return weiXinAppId;
    }

    public void setShareListener(ShareListener listener) {
        shareListener = listener;
    }

    /** Whether a WeChat login hands back its code (onWeiXinLogin) instead of completing. */
    public void setWinXinCode(boolean winXinCode) {
        this.winXinCode = winXinCode;
    }

    /** The QQ listener waiting for an activity result; the stand-in starts no QQ request, so there is none. */
    public IUiListener getiUiListener() {
        return null;
    }

    public void share(Context context, int type, ShareContent content, ShareListener listener) {
        request(context, type, listener);
    }

    public void oauth(Context context, int type, ShareListener listener) {
        request(context, type, listener);
    }

    private void request(Context context, final int type, ShareListener listener) {
        shareListener = listener;
        final String name = type == QQ || type == QZONE ? "QQ" : type == WEIXIN || type == WEIXIN_FRIEND ? "微信" : "微博";
        final String pkg = type == QQ || type == QZONE ? "com.tencent.mobileqq" : type == WEIXIN || type == WEIXIN_FRIEND ? "com.tencent.mm" : "com.sina.weibo";
        final boolean installed = ShareUtil.isInstalled(context, pkg);
        main.post(() -> {
            if (listener == null) return;
            if (installed) listener.onCancel();
            else listener.onNoInstall(type, "请安装" + name);
        });
    }

    /** Results of QQ / Weibo requests started for an activity; the stand-in starts none, so none is awaited. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** A Weibo share response: 0 done, 1 cancelled, anything else failed. */
    public void onResponse(BaseResponse response) {
        ShareListener l = shareListener;
        if (l == null || response == null) return;
        if (response.errCode == 0) l.onComplete(WEIBO, null);
        else if (response.errCode == 1) l.onCancel();
        else l.onError();
    }

    /** A WeChat response: errCode 0 done (a login hands on its code), -2 cancelled, anything else failed. */
    public void onWeiXinResponse(int errCode, String loginCode) {
        ShareListener l = shareListener;
        if (l == null) return;
        if (errCode == 0 && loginCode != null && winXinCode) {
            l.onWeiXinLogin(loginCode);
        } else if (errCode == 0) {
            OauthInfo info = null;
            if (loginCode != null) {
                info = new OauthInfo();
                info.accesstoken = loginCode;
            }
            l.onComplete(WEIXIN, info);
        } else if (errCode == -2) {
            l.onCancel();
        } else {
            l.onError();
        }
    }
}
