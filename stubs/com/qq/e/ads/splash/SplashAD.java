// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served on Maven Central): splash ad.
// fetchAndShowIn() reports onNoAD and leaves the container as it is.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String appId, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdError.postNoAd(posId, listener::onNoAD);
    }
}
