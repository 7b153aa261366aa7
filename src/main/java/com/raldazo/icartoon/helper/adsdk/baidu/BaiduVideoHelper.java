/*
 * Loads and plays a Baidu rewarded video for a comic, with a progress dialog on screen until the
 * video is cached. The SDK listener reports shows and clicks to Umeng and hides the dialog on
 * failure. It plays the video once cached, and when caching fails it falls back to the Toutiao
 * reward video helper. When playback completes, the caller's listener is told, or an EventBus
 * event is posted if there is no listener.
 */
package com.raldazo.icartoon.helper.adsdk.baidu;

import android.content.Intent;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.common.log.AppLogger;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTVideoAdvHelper;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.ui.WebActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * funcatio:百度激励视频
 */

public class BaiduVideoHelper {

    private RewardVideoAd mRewardVideoAd;
    private BaseActivity activity;
    private SdkTypeBean typeBean;
    private String comicID;
    private TTVideoAdvHelper.OnTVAdvListener onTVAdvListener;

    /**
     * Returns a fresh helper on every call, so each ad request keeps its own activity, bean and
     * listener.
     */
    public static BaiduVideoHelper getInstance(){
        return new BaiduVideoHelper();
    }

    /**
     * sdkTypeBean must not be null, because its place ID is read while the ad is built.
     */
    public void setVideo(BaseActivity activity, SdkTypeBean sdkTypeBean, final String comicID, TTVideoAdvHelper.OnTVAdvListener onTVAdvListener){
        BaiduHelper.init();
        this.activity = activity;
        this.typeBean = sdkTypeBean;
        this.comicID = comicID;
        this.onTVAdvListener = onTVAdvListener;
        // The dialog stays up until onAdFailed, onVideoDownloadSuccess or onVideoDownloadFailed
        // cancels it.
        this.activity.showProgressDialog("");
        mRewardVideoAd = new RewardVideoAd(this.activity, typeBean.advertiseSdkPlaceId, new RewardVideoAd.RewardVideoAdListener() {
            /** 广告展示回调 **/
            @Override
            public void onAdShow() {
                AppLogger.e("rewardVideoAd onADShow");
                if(typeBean != null){
                    // The comic ID is stamped on the shared bean before each Umeng report, so the
                    // event carries it.
                    typeBean.umengComicId = comicID;
                    UMengHelper.getInstance().onEventAdvView(BaiduVideoHelper.this.activity,typeBean);
                }
            }
            /**广告点击回调**/
            @Override
            public void onAdClick() {
                AppLogger.e("rewardVideoAd onADClick");
                if(typeBean != null){
                    typeBean.umengComicId = comicID;
                    UMengHelper.getInstance().onEventAdvClick(BaiduVideoHelper.this.activity,typeBean,null);
                }
            }
            /** 广告页关闭回调 **/
            @Override
            public void onAdClose(float v) {
                AppLogger.e("rewardVideoAd close");
                // Only a WebActivity host is told about the close; other hosts get nothing here.
                if(BaiduVideoHelper.this.activity instanceof WebActivity){
                    ((WebActivity)BaiduVideoHelper.this.activity).advCallback();
                }
            }
            /** 广告请求失败 **/
            @Override
            public void onAdFailed(String s) {
                if(BaiduVideoHelper.this.activity != null) {
                    BaiduVideoHelper.this.activity.cancelProgressDialog();
                    PhoneHelper.getInstance().show("请求广告失败，请重试");
                }
            }
            /** 视频缓存成功 **/
            @Override
            public void onVideoDownloadSuccess() {
                if(BaiduVideoHelper.this.activity != null)
                    BaiduVideoHelper.this.activity.cancelProgressDialog();
                // Showing waits for this callback, so playback starts only after the video is
                // cached.
                mRewardVideoAd.show();
            }
            /** 视频缓存失败，需要再次请求广告。**/
            @Override
            public void onVideoDownloadFailed() {
                // Skips the fallback when the activity is finishing; the retry goes to the Toutiao
                // helper with an empty bean but the same comic ID and listener.
                if(BaiduVideoHelper.this.activity != null && !BaiduVideoHelper.this.activity.isFinishing()) {
                    BaiduVideoHelper.this.activity.cancelProgressDialog();
                    PhoneHelper.getInstance().show("请求广告失败，请重试");
                    TTVideoAdvHelper.getInstance().setVideoCode(BaiduVideoHelper.this.activity,new SdkTypeBean(),comicID,BaiduVideoHelper.this.onTVAdvListener);
                }
            }
            /** 视频播放完成 **/
            @Override
            public void playCompletion() {
                AppLogger.e("rewardVideoAd onVideoComplete");
                // Without a listener, completion is broadcast on the default EventBus as an Intent
                // with action ACTION_AD_FREE_READ_BUY.
                if(BaiduVideoHelper.this.onTVAdvListener != null){
                    BaiduVideoHelper.this.onTVAdvListener.onVideoComplete();
                }else{
                    EventBus.getDefault().post(new Intent("ACTION_AD_FREE_READ_BUY"));   //发送激励视频观看结束后的Eventbus以便处理自己的逻辑
                }
            }
        }, false);
        // The result arrives through the listener above, and nothing is shown until
        // onVideoDownloadSuccess.
        mRewardVideoAd.load();
    }
}
