/*
 * Plays a rewarded video ad for a BaseActivity, with the provider chosen by sdkType.sdkType. A
 * value of 1 hands off to GDTVideoAdvHelper, 4 hands off to BaiduVideoHelper, and 2 loads an
 * openadsdk reward video in this class. The local path shows a progress dialog, builds an AdSlot,
 * loads the ad asynchronously, cancels the dialog on either result, and plays the video once it
 * has loaded. Completion goes to the caller's OnTVAdvListener when one is given, and otherwise to
 * an Intent posted on the default EventBus. UMeng view and click events carry the comicId through
 * umengComicId.
 */
package com.raldazo.icartoon.helper.adsdk.toutiao;

import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.common.log.AppLogger;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.helper.adsdk.baidu.BaiduVideoHelper;
import com.raldazo.icartoon.helper.adsdk.gdt.GDTVideoAdvHelper;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 穿山甲Video Helper
 */
public class TTVideoAdvHelper {
    /**
     * 获取实例
     */
    public static TTVideoAdvHelper getInstance() {
        // A new helper is made on every call, so mttRewardVideoAd and mHasShowDownloadActive only
        // ever belong to one request.
        return new TTVideoAdvHelper();
    }

    /**
     * This stays null until onRewardVideoAdLoad assigns it.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * This latch makes the "download active" message log once per run of downloading, and onIdle
     * resets it.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * 激励视频广告回调
     */
    public interface OnTVAdvListener {
        //视频播放完毕
        void onVideoComplete();
    }

    public void setVideo(final BaseActivity baseActivity, final SdkTypeBean sdkType) {
        // With no comicId and no listener, completion falls back to the EventBus post.
        setVideo(baseActivity, sdkType, null, null);
    }

    public void setVideo(final BaseActivity baseActivity, final SdkTypeBean sdkType, String comicId) {
        // Only this overload writes comicId onto the bean before dispatching, so the providers in
        // types 1 and 4 get it through the bean here. The type 2 callbacks set it again
        // themselves.
        sdkType.umengComicId = comicId;
        setVideo(baseActivity, sdkType, comicId, null);
    }

    public void setVideo(final BaseActivity baseActivity, final SdkTypeBean sdkType, final OnTVAdvListener onTVAdvListener) {
        setVideo(baseActivity, sdkType, null, onTVAdvListener);
    }

    /**
     * An sdkType other than 1, 2 or 4 does nothing at all, and no dialog is shown.
     */
    public void setVideo(final BaseActivity baseActivity, final SdkTypeBean sdkType, String comicId, final OnTVAdvListener onTVAdvListener) {
        //广点通广告
        if (sdkType.sdkType == 1) {
            GDTVideoAdvHelper.getInstance().setVideo(baseActivity, sdkType, comicId, onTVAdvListener);
        }
        //头条广告
        else if (sdkType.sdkType == 2) {
            setVideoCode(baseActivity, sdkType, comicId, onTVAdvListener);
        }
        //百度广告
        else if (sdkType.sdkType == 4) {
            BaiduVideoHelper.getInstance().setVideo(baseActivity, sdkType, comicId, onTVAdvListener);
        }
    }

    /**
     * This can be called directly to skip the dispatch. A null sdkTypeBean is allowed: it falls
     * back to the default code id and skips the UMeng events.
     */
    public void setVideoCode(final BaseActivity baseActivity, SdkTypeBean sdkTypeBean, String comicId, OnTVAdvListener onTVAdvListener) {
        // The catch covers only the synchronous setup, because the load callbacks run later,
        // outside this try.
        try {
            // The dialog stays up until either onError or onRewardVideoAdLoad cancels it.
            baseActivity.showProgressDialog("");
            //userID为用户id,建议解决多端登录问题,给每个设备或设备上的每个用户设置唯一标识
            String userID = Utils.getDeviceId();

            //创建TTAdNative对象,用于调用广告请求接口
            TTAdManager ttAdManager = TTAdManagerHolder.getInstance();
            TTAdNative ttAdNative = ttAdManager.createAdNative(baseActivity);

            // The default id is replaced only by a non-empty place id. For example, a null bean or
            // a place id of "" both keep Constants.ADV_TT_READ_VIDEO.
            String codeId = Constants.ADV_TT_READ_VIDEO;
            if (sdkTypeBean != null && !TextUtils.isEmpty(sdkTypeBean.advertiseSdkPlaceId)) {
                codeId = sdkTypeBean.advertiseSdkPlaceId;
            }
            // The slot requests a vertical 1080x1920 video, a reward amount of 3, and the device
            // id from Utils.getDeviceId as the user id.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)      //根据广告平台选择的尺寸，传相应长度比例宽高即可，单位px
                    .setRewardName("\u91d1\u5e01")                  //期望奖励金币的名称
                    .setRewardAmount(3)                     //设置期望奖励的金币数量
                    .setUserID(userID)                      //用户id
                    .setOrientation(TTAdConstant.VERTICAL)
                    .build();

            //请求广告
            ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    AppLogger.e(message);
                    // The activity is checked for a finishing state before it touches the dialog
                    // or shows the failure message.
                    if (baseActivity != null && !baseActivity.isFinishing()) {
                        baseActivity.cancelProgressDialog();
                        PhoneHelper.getInstance().show("\u8bf7\u6c42\u5e7f\u544a\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    }
                }

                //视频文件缓存到本地的回调
                @Override
                public void onRewardVideoCached() {
                    AppLogger.e("rewardVideoAd video cached");
                }

                //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    AppLogger.e("rewardVideoAd loaded");
                    // The ad is stored before the listeners are set, and it is shown only at the
                    // end of this callback.
                    mttRewardVideoAd = ad;
                    if (baseActivity != null && !baseActivity.isFinishing()) {
                        // The dialog is cancelled before the video is shown, so it never sits over
                        // the player.
                        baseActivity.cancelProgressDialog();
                    }
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            if (sdkTypeBean != null) {
                                // comicId is written onto the bean right before each event, so the
                                // event carries this request's comic id.
                                sdkTypeBean.umengComicId = comicId;
                                UMengHelper.getInstance().onEventAdvView(baseActivity, sdkTypeBean);
                            }
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            if (sdkTypeBean != null) {
                                sdkTypeBean.umengComicId = comicId;
                                UMengHelper.getInstance().onEventAdvClick(baseActivity, sdkTypeBean, null);
                            }
                        }

                        @Override
                        public void onAdClose() {
                            AppLogger.e("rewardVideoAd close");
                            // Only a WebActivity host is told when the ad closes, and other hosts
                            // get no close notice.
                            if (baseActivity instanceof WebActivity) {
                                ((WebActivity) baseActivity).advCallback();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            AppLogger.e("rewardVideoAd complete");
                            // A given listener takes the place of the EventBus post, so a single
                            // completion triggers exactly one of the two.
                            if (onTVAdvListener != null) {
                                onTVAdvListener.onVideoComplete();
                            } else {
                                EventBus.getDefault().post(new Intent("ACTION_AD_FREE_READ_BUY"));
                            }

                        }

                        @Override
                        public void onVideoError() {
                        }

                        //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            // The reward verification result is only logged, and the reward path
                            // runs from onVideoComplete instead.
                            AppLogger.e("verify:" + rewardVerify + " amount:" + rewardAmount +
                                    " name:" + rewardName);
                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                    // This listener is attached before showRewardVideoAd, so download events from
                    // the video's action bar are captured.
                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            // Going back to idle resets the latch, so the next download logs its
                            // active message again.
                            mHasShowDownloadActive = false;
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            // For example, ten onDownloadActive progress calls produce one log
                            // line until onIdle fires.
                            if (!mHasShowDownloadActive) {
                                mHasShowDownloadActive = true;
                                AppLogger.e("\u4e0b\u8f7d\u4e2d\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u6682\u505c");
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            AppLogger.e("\u4e0b\u8f7d\u6682\u505c\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u7ee7\u7eed");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            AppLogger.e("\u4e0b\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u91cd\u65b0\u4e0b\u8f7d");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            AppLogger.e("\u4e0b\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u91cd\u65b0\u4e0b\u8f7d");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            AppLogger.e("\u5b89\u88c5\u5b8c\u6210\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u6253\u5f00");
                        }
                    });
                    // The video is shown only after both listeners are in place, so the earliest
                    // show and click events are reported.
                    mttRewardVideoAd.showRewardVideoAd(baseActivity);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
