/*
 * Lazily initializes the ad SDK once with the application context and the app's config, then hands
 * out its ad manager. A double-checked flag under the class lock makes concurrent first callers
 * run init only once.
 */
package com.raldazo.icartoon.helper.adsdk.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;

public class TTAdManagerHolder {
    private static boolean sInit;

    public static TTAdManager getInstance() {
        try {
            if (!sInit) {
                synchronized (TTAdManagerHolder.class) {
                    if (!sInit) {
                        TTAdSdk.init(App.getInstance().getApplicationContext(), buildConfig(App.getInstance().getApplicationContext()));
                        sInit = true;
                    }
                    
                }
            }
        } catch (Throwable e) {
            // A failure during init is only printed. The manager is still returned and sInit stays
            // false, so the next call tries init again.
            e.printStackTrace();
        }
        return TTAdSdk.getAdManager();
    }

    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(Constants.APPID_TT)
                .appName(context.getResources().getString(R.string.app_name))
                .titleBarTheme(0)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build();
    }

}
