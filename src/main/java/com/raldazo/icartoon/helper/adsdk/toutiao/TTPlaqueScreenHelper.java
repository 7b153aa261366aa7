/*
 * Loads an interstitial ad for an activity and shows it as soon as it arrives, with the provider
 * chosen by sdkType.sdkType. A value of 1 uses the com.qq.e interstitial classes, 2 uses the
 * openadsdk interaction ad, and any other value does nothing. Each path starts an asynchronous
 * load and shows the ad from inside its load callback. Views and clicks are reported through
 * UMengHelper with the same SdkTypeBean that was passed in. getInstance builds a new helper on
 * every call, so the unifiedInterstitialAD field belongs only to the one request made through that
 * helper.
 */
package com.raldazo.icartoon.helper.adsdk.toutiao;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.common.log.AppLogger;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.SdkTypeBean;

/**
 * 插屏广告Helper
 */
public class TTPlaqueScreenHelper {

    /**
     * 获取实例
     */
    public static TTPlaqueScreenHelper getInstance() {
        // This is not a singleton, so two ads shown through two getInstance calls never share the
        // unifiedInterstitialAD field.
        return new TTPlaqueScreenHelper();
    }

    /**
     * This is a field rather than a local because the anonymous listener is built inside the
     * constructor call and must refer back to the ad to show it, and Java won't let an
     * initializer's own anonymous class read a local that isn't yet assigned.
     */
    private UnifiedInterstitialAD unifiedInterstitialAD;

    public void setView(Activity activity, SdkTypeBean sdkType) {
        // onlyOneCloseBtm defaults to false, which sends type 1 down the older InterstitialAD
        // path.
        setView(activity, sdkType, false);
    }

    /**
     * sdkType must be non-null here because its field is read directly. Only the values 1 and 2
     * start a load, and for example a value of 4 returns without any request.
     */
    public void setView(Activity activity, SdkTypeBean sdkType, boolean onlyOneCloseBtm) {
        //1腾讯
        if (sdkType.sdkType == 1) {
            gdtShow(activity, sdkType, onlyOneCloseBtm);
        }
        //2穿山甲
        else if (sdkType.sdkType == 2) {
            ttShow(activity, sdkType);
        }
    }

    private void gdtShow(Activity activity, SdkTypeBean sdkType, boolean onlyOneCloseBtm) {
        // true selects UnifiedInterstitialAD and false selects InterstitialAD, and both are shown
        // as a popup window once they arrive.
        if (onlyOneCloseBtm) {
            unifiedInterstitialAD = new UnifiedInterstitialAD(activity, Constants.APPID_GDT, sdkType.advertiseSdkPlaceId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    Log.i("AD_DEMO", "onADReceive");
                    // The ad is shown the moment it is received, so it appears over the activity
                    // whenever the load finishes, and the view event is recorded right after the
                    // show call.
                    unifiedInterstitialAD.showAsPopupWindow();
                    if (sdkType != null) {
                        UMengHelper.getInstance().onEventAdvView(activity, sdkType);
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    // A failed load is only logged, with no retry and no UMeng event.
                    Log.i("AD_DEMO", String.format("LoadInterstitialAd Fail, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
                }

                @Override
                public void onADClicked() {
                    if (sdkType != null) {
                        UMengHelper.getInstance().onEventAdvClick(activity, sdkType, null);
                    }
                }

                @Override
                public void onADExposure() {
                }


                @Override
                public void onADOpened() {

                }

                @Override
                public void onADClosed() {

                }

                @Override
                public void onADLeftApplication() {

                }

            });
            // loadAD only starts the request, and nothing is shown until onADReceive fires.
            unifiedInterstitialAD.loadAD();
        } else {
            // The ad is final so that the listener below can capture it and show it from
            // onADReceive.
            final InterstitialAD interstitialAD = new InterstitialAD(activity, Constants.APPID_GDT, sdkType.advertiseSdkPlaceId);
            interstitialAD.setADListener(new AbstractInterstitialADListener() {
                @Override
                public void onADReceive() {
                    Log.i("AD_DEMO", "onADReceive");
                    interstitialAD.showAsPopupWindow();
                    if (sdkType != null) {
                        UMengHelper.getInstance().onEventAdvView(activity, sdkType);
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    Log.i("AD_DEMO", String.format("LoadInterstitialAd Fail, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
                }

                @Override
                public void onADClicked() {
                    // super is called first so that any handling in AbstractInterstitialADListener
                    // still runs before the click is reported.
                    super.onADClicked();
                    if (sdkType != null) {
                        UMengHelper.getInstance().onEventAdvClick(activity, sdkType, null);
                    }
                }

                @Override
                public void onADClosed() {
                    super.onADClosed();
                }

            });
            // The load is started after setADListener so that the callbacks are in place before
            // any result can arrive.
            interstitialAD.loadAD();
        }
    }

    private void ttShow(Activity activity, SdkTypeBean sdkType) {
        // The code id comes from advertiseSdkPlaceId, the slot asks for 600x900 images, and deep
        // links are allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sdkType.advertiseSdkPlaceId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 900)
                .build();
        // The manager comes from TTAdManagerHolder, and the TTAdNative is created against this
        // activity for a single load.
        TTAdManager ttAdManager = TTAdManagerHolder.getInstance();
        TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);
        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            // The interaction and download listeners are attached before showInteractionAd, so
            // show and click events after display are not missed.
            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                //设置广告互动监听回调
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AppLogger.log("\u88ab\u70b9\u51fb");
                        if (sdkType != null) {
                            UMengHelper.getInstance().onEventAdvClick(activity, sdkType, null);
                        }
                    }

                    @Override
                    public void onAdShow() {
                        AppLogger.log("\u88ab\u5c55\u793a");
                        if (sdkType != null) {
                            // On this path the view is counted when the ad is actually shown,
                            // whereas type 1 counts it right after the show call in the receive
                            // callback.
                            UMengHelper.getInstance().onEventAdvView(activity, sdkType);
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        AppLogger.log("\u63d2\u5c4f\u5e7f\u544a\u6d88\u5931");
                    }
                });
                //设置下载监听
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    // The download listener is attached only when the ad's interaction type is
                    // TTAdConstant.INTERACTION_TYPE_DOWNLOAD, and each of its callbacks only
                    // writes a log line.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            AppLogger.log("\u70b9\u51fb\u5f00\u59cb\u4e0b\u8f7d");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            AppLogger.log("\u4e0b\u8f7d\u4e2d");
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            AppLogger.log("\u4e0b\u8f7d\u6682\u505c");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            AppLogger.log("\u4e0b\u8f7d\u5931\u8d25");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            AppLogger.log("\u4e0b\u8f7d\u5b8c\u6210");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            AppLogger.log("\u5b89\u88c5\u5b8c\u6210");
                        }
                    });
                }
                //展示广告
                ad.showInteractionAd(activity);
            }
        });
    }
}
