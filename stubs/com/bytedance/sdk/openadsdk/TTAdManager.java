// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served on Maven Central): the ad manager. Its loaders
// answer every request with onError(NO_AD, ...) posted to the main thread: the stand-in serves no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    public static final int NO_AD = 20001;
    TTAdConfig config;

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            private void noAd(AdSlot slot, TTAdNative.ErrorListener listener) {
                String msg = "no ad for " + (slot == null ? null : slot.getCodeId())
                        + (config == null ? " (SDK not initialised)" : " in app " + config.appId);
                new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, msg));
            }

            @Override
            public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
                noAd(slot, listener);
            }

            @Override
            public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
                noAd(slot, listener);
            }

            @Override
            public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
                noAd(slot, listener);
            }

            @Override
            public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
                noAd(slot, listener);
            }
        };
    }

    /** Asks for the permissions ad delivery needs; the stand-in delivers none, so it asks for none. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
