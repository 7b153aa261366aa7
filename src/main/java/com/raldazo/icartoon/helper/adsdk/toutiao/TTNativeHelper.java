/*
 * Requests two feed ads from the fixed ADV_TT_UPDATE placement through the shared SDK manager. The
 * loaded list goes to a FeedCallBack with a null SdkTypeBean. Errors are only logged, and the
 * callback is then not called.
 */
package com.raldazo.icartoon.helper.adsdk.toutiao;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.common.log.AppLogger;
import com.raldazo.icartoon.constant.Constants;

import java.util.List;

public class TTNativeHelper {

    /**
     * Returns a new instance on every call; the Context is not stored.
     */
    public static TTNativeHelper getInstance(Context context){
        return new TTNativeHelper(context);
    }

    public TTNativeHelper(Context context) {

    }

    public void setTTFeedAdv(final Activity activity, final FeedCallBack feedCallBack, boolean bookstore) {
        
        // Creating the ad native through TTAdManagerHolder may run SDK init on first use.
        TTAdNative mTTAdNative = TTAdManagerHolder.getInstance().createAdNative(activity);

        String adPlaceId = Constants.ADV_TT_UPDATE;
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(adPlaceId) //广告id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(2).build();


        mTTAdNative.loadFeedAd(mAdSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                AppLogger.e("onError:" + s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (null != feedCallBack) {
                    try {
                        // The bean argument is null here, unlike in TTFeedAdvHelper, so callbacks
                        // must not rely on it.
                        feedCallBack.onCallBack(list, null);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }
}
