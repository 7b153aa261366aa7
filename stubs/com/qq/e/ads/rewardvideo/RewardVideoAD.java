// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served on Maven Central): reward video. loadAD()
// reports onError (no ad); nothing is ever shown.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError.postNoAd(posId, listener::onError);
    }

    /** Whether the loaded video was shown; no video is ever loaded or shown here. */
    public boolean hasShown() {
        return false;
    }

    /** Shows a loaded video; none is ever loaded here. */
    public void showAD() {
    }
}
