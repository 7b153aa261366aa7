// Stand-in for the QUAD ad SDK (cn.com.ad4.quad; the source tree holds only its QuadNativeView): splash ad loader.
// loadAds() reports onAdFailed on the main thread: the stand-in serves no ads.
package cn.com.ad4.quad.loader;

import android.os.Handler;
import android.os.Looper;

import cn.com.ad4.quad.ad.QUAD;
import cn.com.ad4.quad.listener.QuadSplashAdLoadListener;

public class QuadSplashAdLoader {
    private final String posId;
    private final QuadSplashAdLoadListener listener;

    public QuadSplashAdLoader(String posId, QuadSplashAdLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(QUAD.NO_AD, QUAD.noAdMessage(posId)));
    }
}
