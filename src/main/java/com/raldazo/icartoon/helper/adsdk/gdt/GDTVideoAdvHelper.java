/*
 * Loads and shows a GDT rewarded video for the placement in the type bean. It keeps the activity,
 * bean, comic id and listener in fields for the SDK callbacks that follow. setVideo shows a
 * progress dialog and registers itself on the activity, then loads. onADLoad hides the dialog and
 * shows the ad. Show and click send analytics with the comic id. Completion goes to the listener,
 * or to an EventBus intent when there is none. An error shows a toast and retries through the
 * Toutiao video helper.
 */
package com.raldazo.icartoon.helper.adsdk.gdt;

import android.content.Intent;

import com.common.log.AppLogger;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTVideoAdvHelper;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.ui.WebActivity;

import org.greenrobot.eventbus.EventBus;

public class GDTVideoAdvHelper implements RewardVideoADListener {
    BaseActivity activity;
    RewardVideoAD rewardVideoAD;
    SdkTypeBean typeBean;
    String comicID;
    TTVideoAdvHelper.OnTVAdvListener onTVAdvListener;

    /**
     * Returns a new object on each call, so each video request keeps its own fields.
     */
    public static GDTVideoAdvHelper getInstance() {
        return new GDTVideoAdvHelper();
    }

    public void setVideo(BaseActivity activity, SdkTypeBean typeBean, String comicID, TTVideoAdvHelper.OnTVAdvListener onTVAdvListener) {
        activity.showProgressDialog("");
        this.activity = activity;
        this.typeBean = typeBean;
        this.comicID = comicID;
        this.onTVAdvListener = onTVAdvListener;
        // The activity keeps a reference to this listener for as long as the field is set.
        activity.rewardVideoADListener = this;
        rewardVideoAD = new RewardVideoAD(
                activity, Constants.APPID_GDT, typeBean.advertiseSdkPlaceId, this);
        rewardVideoAD.loadAD();
    }

    @Override
    public void onADLoad() {
        // 调用前可以通过 hasShown() 方法先判断广告是否已经展示过.
        AppLogger.e("rewardVideoAd onADLoad");
        if (activity != null) {
            activity.cancelProgressDialog();
        }
        // hasShown guards against showing the same loaded ad a second time.
        if (!rewardVideoAD.hasShown()) {
            rewardVideoAD.showAD();
        }
    }

    @Override
    public void onVideoCached() {
        // 当视频素材缓存完成的时调用
        AppLogger.e("rewardVideoAd onVideoCached");
    }

    @Override
    public void onADShow() {
        AppLogger.e("rewardVideoAd onADShow");
        if (typeBean != null) {
            typeBean.umengComicId = comicID;
            UMengHelper.getInstance().onEventAdvView(activity, typeBean);
        }
    }

    @Override
    public void onADExpose() {
        AppLogger.e("rewardVideoAd onADExpose");
    }

    @Override
    public void onReward() {
        AppLogger.e("rewardVideoAd onReward");

    }

    @Override
    public void onADClick() {
        // 广告点击
        AppLogger.e("rewardVideoAd onADClick");
        if (typeBean != null) {
            typeBean.umengComicId = comicID;
            UMengHelper.getInstance().onEventAdvClick(activity, typeBean, null);
        }
    }

    /**
     * 视频播放完毕
     */
    @Override
    public void onVideoComplete() {
        AppLogger.e("rewardVideoAd onVideoComplete");
        if (onTVAdvListener != null) {
            onTVAdvListener.onVideoComplete();
        } else {
            // Without a listener, completion is posted on the default EventBus as an Intent whose
            // action is "ACTION_AD_FREE_READ_BUY".
            EventBus.getDefault().post(new Intent("ACTION_AD_FREE_READ_BUY"));
        }
    }

    @Override
    public void onADClose() {
        AppLogger.e("rewardVideoAd close");
        // Closing notifies only a WebActivity host; other activities get no close callback.
        if (activity instanceof WebActivity) {
            ((WebActivity) activity).advCallback();
        }
    }

    @Override
    public void onError(AdError adError) {
        AppLogger.e("rewardVideoAd onError");
        // Skipped when the activity is gone or finishing, so no toast or retry happens then.
        if (activity != null && !activity.isFinishing()) {
            activity.cancelProgressDialog();
            PhoneHelper.getInstance().show("请求广告失败，请重试");
            // The retry passes a new empty SdkTypeBean instead of this one, so the failed GDT
            // placement id is not reused.
            TTVideoAdvHelper.getInstance().setVideoCode(activity, new SdkTypeBean(), comicID, onTVAdvListener);
        }
    }


}
