/*
 * Loads feed ads from one of two ad SDKs for an activity and hands the resulting list to a
 * FeedCallBack. For each SdkTypeBean, setFeedAdv decides whether to skip ads, delegate to
 * GDTRenderAdvHelper or request ads itself through the shared TTAdManagerHolder manager. Load
 * failures are only logged, so the callback fires on success or on the skip path. Instances hold
 * no state.
 */
package com.raldazo.icartoon.helper.adsdk.toutiao;

import android.app.Activity;
import android.content.Context;
import android.view.ViewTreeObserver;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.common.log.AppLogger;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.helper.adsdk.gdt.GDTRenderAdvHelper;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.utils.screen.ScreenAdaptUtil;

import java.util.List;

public class TTFeedAdvHelper {

    /**
     * Returns a fresh instance on each call; the Context is not kept.
     */
    public static TTFeedAdvHelper getInstance(Context context){
        return new TTFeedAdvHelper(context);
    }

    public TTFeedAdvHelper(Context context) {

    }

    /**
     * Same as the four-argument form with isFirst set to false.
     */
    public void setFeedAdv(final Activity activity, final FeedCallBack feedCallBack, final SdkTypeBean sdkType){
        setFeedAdv(activity, feedCallBack, sdkType, false);
    }

    public void setFeedAdv(final Activity activity, final FeedCallBack feedCallBack, final SdkTypeBean sdkType, boolean isFirst){
        // When PlatformBean.isIsm() is true, no ad is requested and the callback gets a null list
        // at once, so callers must accept null.
        if(PlatformBean.isIsm()){
            try {
                feedCallBack.onCallBack(null, sdkType);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return;
        }
        // A count below 1, such as 0 or a negative value, is raised to 1, so the request asks for
        // at least one ad. The GDT branch does not use this count.
        int advCount = sdkType.sdkAdvNum;//广告数量
        if(advCount<1){
            advCount = 1;
        }
        try {
            // sdkType 1 goes to GDTRenderAdvHelper and 2 goes to this class's own request; any
            // other value loads nothing and never calls back. Exceptions while starting either
            // load are printed and swallowed.
            if (sdkType.sdkType == 1){//广点通sdk
                GDTRenderAdvHelper.setGDTFeedAdv(activity, feedCallBack, sdkType);
            }else if (sdkType.sdkType == 2){//穿山甲sdk
                setTTFeedAdv(activity, advCount, feedCallBack, sdkType, isFirst);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void setTTFeedAdv(final Activity activity, int advCount, final FeedCallBack feedCallBack, final SdkTypeBean sdkType, boolean isFirst){
        // Uses the shared, lazily initialized SDK manager, so the first call here may also run SDK
        // init.
        TTAdNative mTTAdNative = TTAdManagerHolder.getInstance().createAdNative(activity);
        // Requests advCount feed ads for the bean's placement id, with 640x320 images and deep
        // links allowed.
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(sdkType.advertiseSdkPlaceId) //广告id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(advCount).build();


        mTTAdNative.loadFeedAd(mAdSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                AppLogger.e("onError:" + s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                    // Exceptions from the callback are caught so they do not propagate into the
                    // SDK listener.
                    if (null != feedCallBack) {
                        try {
                            feedCallBack.onCallBack(list, sdkType);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                }
            }
        });
    }


    /**
     * Loads native express ads at full width and automatic height and forwards the loaded views to
     * the callback. Render and click events are reported to UMengHelper.
     */
    public void setGDTFeedAdv(final Activity activity, int advCount, final FeedCallBack feedCallBack, final SdkTypeBean sdkType){
        ADSize advSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        String advPlaceId = sdkType.advertiseSdkPlaceId;
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, advSize, Constants.APPID_GDT, advPlaceId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                AppLogger.e(adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (null != feedCallBack) {
                    try {
                        feedCallBack.onCallBack(list, sdkType);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                // Each successful render records an ad view event for this sdkType.
                UMengHelper.getInstance().onEventAdvView(activity, sdkType);
            }

            @Override
            public void onADExposure(final NativeExpressADView nativeExpressADView) {
                // The ad height is rescaled after exposure only on screens whose density ratio is
                // below 0.9.
                if (ScreenAdaptUtil.getDensityRatio() < 0.9f) {
                    nativeExpressADView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        // Starts at 0, so the first layout pass can never count as stable.
                        int lastHight = 0;

                        @Override
                        public void onGlobalLayout() {
                            try {
                                int currentHight = nativeExpressADView.getHeight();

                                // once the height is stable, rescale it by the density ratio
                                if (lastHight == currentHight && currentHight != 0){
                                    // Example: a ratio of 0.8 and a stable height of 500 px give
                                    // 400 px, which is converted to dp for the new ADSize.
                                    int adHight = (int) (ScreenAdaptUtil.getDensityRatio() * currentHight);
                                    nativeExpressADView.setAdSize(new ADSize(ADSize.FULL_WIDTH, PhoneHelper.getInstance().px2Dp(adHight)));
                                    nativeExpressADView.postInvalidate();
                                    // Removing the listener makes the resize happen once per view,
                                    // so later layout passes do not shrink it again.
                                    nativeExpressADView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    nativeExpressADView.requestLayout();
                                }

                                lastHight = currentHight;
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                UMengHelper.getInstance().onEventAdvClick(activity, sdkType, nativeExpressADView);
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }
        });
        //视频的额外配置在这里
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true).build());

        // Requests advCount ads after the video option has been applied.
        nativeExpressAD.loadAD(advCount);
    }
}
