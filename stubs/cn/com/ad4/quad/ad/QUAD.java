// Stand-in for the QUAD ad SDK (cn.com.ad4.quad; the source tree holds only its QuadNativeView): SDK entry.
package cn.com.ad4.quad.ad;

import android.content.Context;

import cn.com.ad4.quad.listener.QuadNativeAdLoadListener;
import cn.com.ad4.quad.listener.QuadSplashAdLoadListener;
import cn.com.ad4.quad.loader.QuadNativeAdLoader;
import cn.com.ad4.quad.loader.QuadSplashAdLoader;

public final class QUAD {
    public static final int NO_AD = 204;
    private static volatile String appId;

    private QUAD() {
    }

    /** Sets the SDK up for the app id; the location arguments (-1 = unknown) have no effect here. */
    public static void initSdk(Context context, String id, boolean debug, float latitude, float longitude) {
        appId = id;
    }

    public static String noAdMessage(String posId) {
        return "no ad for " + posId + (appId == null ? " (SDK not initialised)" : " in app " + appId);
    }

    public static QuadSplashAdLoader getSplashAdLoader(Context context, String posId, QuadSplashAdLoadListener listener) {
        return new QuadSplashAdLoader(posId, listener);
    }

    public static QuadNativeAdLoader getNativeAdLoader(Context context, String posId, QuadNativeAdLoadListener listener) {
        return new QuadNativeAdLoader(posId, listener);
    }
}
