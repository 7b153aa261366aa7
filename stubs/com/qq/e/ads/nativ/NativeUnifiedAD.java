// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served on Maven Central): self-rendered ad loader.
// loadData() reports onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMaxVideoDuration(int seconds) {
        // No effect: no ad is served.
    }

    public void loadData(int count) {
        AdError.postNoAd(posId, listener::onNoAD);
    }
}
