// Stand-in for the QUAD ad SDK (cn.com.ad4.quad; the source tree holds only its QuadNativeView): native ad loader.
// loadAds() reports onAdLoadFailed on the main thread: the stand-in serves no ads.
package cn.com.ad4.quad.loader;

import android.os.Handler;
import android.os.Looper;

import cn.com.ad4.quad.ad.QUAD;
import cn.com.ad4.quad.listener.QuadNativeAdLoadListener;

public class QuadNativeAdLoader {
    private final String posId;
    private final QuadNativeAdLoadListener listener;

    public QuadNativeAdLoader(String posId, QuadNativeAdLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(QUAD.NO_AD, QUAD.noAdMessage(posId)));
    }
}
