/*
 * Sends a native feed ad request to one of three SDKs based on typeBean.sdkType: 1 goes to
 * GDTRenderAdvHelper, 2 to the Toutiao feed loader, and 3 to QUAD. Any other value does nothing
 * and never calls the callback. Each path reports a list of ads, or null on failure, together with
 * the same bean. The outer catch swallows errors raised while the request is set up, and in that
 * case the callback is not called.
 */
package com.raldazo.icartoon.helper.adsdk.gdt;

import android.app.Activity;
import android.util.Log;

import cn.com.ad4.quad.ad.QUAD;
import cn.com.ad4.quad.base.QuadNativeAd;
import cn.com.ad4.quad.listener.QuadNativeAdLoadListener;
import cn.com.ad4.quad.loader.QuadNativeAdLoader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.common.log.AppLogger;
import com.raldazo.icartoon.helper.adsdk.toutiao.FeedCallBack;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTAdManagerHolder;
import com.raldazo.icartoon.model.SdkTypeBean;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeHelper {

    public static GdtNativeHelper getInstance() {
        return new GdtNativeHelper();
    }

    public void setGDTFeedAdv(Activity activity, FeedCallBack feedCallBack, SdkTypeBean typeBean) {
        try {
            if (typeBean.sdkType == 1) {
                GDTRenderAdvHelper.setGDTFeedAdv(activity, feedCallBack, typeBean);
            } else if (typeBean.sdkType == 2) {
                setTTFeedAdv(activity, feedCallBack, typeBean);
            } else if (typeBean.sdkType == 3) {
                // QUAD returns a single ad object; it is wrapped in a one-element list so the
                // callback gets a list like the other SDKs.
                QuadNativeAdLoader nativeAdLoader = QUAD.getNativeAdLoader(activity, typeBean.advertiseSdkPlaceId, new QuadNativeAdLoadListener() {
                    @Override
                    public void onAdLoadSuccess(QuadNativeAd quadNativeAd) {
                        Log.i("adjson", quadNativeAd.getContent().toString());
                        if (feedCallBack != null && quadNativeAd != null) {
                            try {
                                List<QuadNativeAd> quadNativeAdList = new ArrayList<>();
                                quadNativeAdList.add(quadNativeAd);
                                feedCallBack.onCallBack(quadNativeAdList, typeBean);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onAdLoadFailed(int i, String s) {
                        // Logs the error message followed by the numeric code.
                        AppLogger.e(s + i);
                        if (feedCallBack != null) {
                            try {
                                feedCallBack.onCallBack(null, typeBean);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // When QUAD returns no loader, nothing is requested and the callback never fires.
                if (nativeAdLoader != null) {
                    nativeAdLoader.loadAds();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Also public on its own. Called directly, it has no outer catch, so errors while building the
     * request reach the caller.
     */
    public void setTTFeedAdv(Activity activity, final FeedCallBack feedCallBack, final SdkTypeBean sdkType) {
        TTAdNative mTTAdNative = TTAdManagerHolder.getInstance().createAdNative(activity);
        // Asks for one ad, accepts deep links, and gives a preferred image size of 720 by 1286
        // pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(sdkType.advertiseSdkPlaceId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(720, 1286)
                .setAdCount(1)
                .build();
        //请求广告
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                AppLogger.e("onError:" + s);
                if (feedCallBack != null) {
                    try {
                        // Reports failure as null with the bean, matching the GDT and QUAD failure
                        // paths.
                        feedCallBack.onCallBack(null, sdkType);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (feedCallBack != null) {
                    try {
                        feedCallBack.onCallBack(list, sdkType);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
