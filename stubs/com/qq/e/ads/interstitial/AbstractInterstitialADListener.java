// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served on Maven Central): interstitial callbacks.
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public abstract class AbstractInterstitialADListener {
    public abstract void onADReceive();

    public abstract void onNoAD(AdError error);

    /** Hook; no behaviour of its own. */
    public void onADClicked() {
    }

    /** Hook; no behaviour of its own. */
    public void onADClosed() {
    }
}
