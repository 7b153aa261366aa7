// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served on Maven Central): interstitial ad. loadAD()
// reports onNoAD; with no ad received there is nothing to show.
package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
    private final String posId;
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.posId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) AdError.postNoAd(posId, e -> listener.onNoAD(e));
    }

    /** Shows a received ad; none is ever received here. */
    public void showAsPopupWindow() {
    }
}
