// Stand-in for the canyinghao CanShare library (not served on Maven Central): trades a WeChat login
// code for tokens. The stand-in reaches no WeChat sign-in service, so the trade reports cancelled, on
// the main thread.
package com.canyinghao.canshare.weixin;

import android.os.Handler;
import android.os.Looper;

import com.canyinghao.canshare.listener.CanShareListener;

public class WeiXinUtils {
    public void getWeiXinToken(String code, final CanShareListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
    }
}
