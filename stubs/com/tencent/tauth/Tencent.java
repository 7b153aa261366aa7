// Stand-in for the QQ Connect SDK (com.tencent.tauth, not served on Maven Central): entry point. The
// stand-in cannot talk to QQ, so a mini-app launch reports QQ not installed and a returning result counts
// as cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class Tencent {
    public static final int ERROR_APP_ID_EMPTY = -1, ERROR_QQ_NOT_INSTALLED = -3, ERROR_APP_ID_NOT_DIGIT = -4;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Opens a QQ mini app; returns 0 on success or one of the ERROR_ codes. */
    public int startMiniApp(Activity activity, String miniAppId, String path, String type) {
        if (TextUtils.isEmpty(appId)) return ERROR_APP_ID_EMPTY;
        if (!TextUtils.isDigitsOnly(appId)) return ERROR_APP_ID_NOT_DIGIT;
        return ERROR_QQ_NOT_INSTALLED;
    }

    /** Hands an activity result of a QQ request to the listener: without QQ behind it, it is a cancel. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) return false;
        listener.onCancel();
        return true;
    }
}
