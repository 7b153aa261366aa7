// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served on Maven Central): unified interstitial ad.
// loadAD() reports onNoAD; with no ad received there is nothing to show.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError.postNoAd(posId, listener::onNoAD);
    }

    /** Shows a received ad; none is ever received here. */
    public void showAsPopupWindow() {
    }
}
