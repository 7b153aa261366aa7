// Stand-in for the QUAD ad SDK (cn.com.ad4.quad; the source tree holds only its QuadNativeView): events of a splash ad.
package cn.com.ad4.quad.listener;

import cn.com.ad4.quad.view.QuadSplashAd;

public interface QuadSplashAdLoadListener {
    void onAdReady(QuadSplashAd ad);

    void onAdShowed();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(int code, String message);
}
