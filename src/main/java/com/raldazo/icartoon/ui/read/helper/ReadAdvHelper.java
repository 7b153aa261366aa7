/*
 * Loads feed ads for the reader and hands them to a caller's callback. addAdv asks AdvUpHelper for
 * the ad configuration and tags it with the current comic when hosted by ReadActivity. It then
 * asks TTFeedAdvHelper for the feed ads and forwards the list, the helper and the configuration.
 * The last list and configuration are cached on the instance, and isLoading blocks a second
 * request while one is pending. getInstance builds a fresh helper on each call, so the cache lasts
 * only as long as the caller keeps the instance.
 */
package com.raldazo.icartoon.ui.read.helper;

import android.app.Activity;
import android.view.ViewGroup;

import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.FeedCallBack;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTFeedAdvHelper;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.ui.read.ReadActivity;

import java.util.List;

public class ReadAdvHelper {

    private Activity context;
    private TTFeedAdvHelper feedAdvHelper;
    /**
     * The latest caller's callback; each addAdv call replaces it, so results go to whoever called
     * last.
     */
    private ReadAdvCallBack feedCallBack;
    private List ttFeedAds;
    private OpenAdvBean openAdvBean = null;
    private boolean isLoading;

    public ReadAdvHelper(Activity context) {
        this.context = context;
    }

    public static ReadAdvHelper getInstance(Activity context) {
        return new ReadAdvHelper(context);
    }

    public void addAdv(final ReadAdvCallBack feedCallBack, ViewGroup viewFragmentParent) {
        if (feedAdvHelper == null) {
            feedAdvHelper =TTFeedAdvHelper.getInstance(context);
        }

        this.feedCallBack = feedCallBack;

        if (this.feedCallBack == null) return;
        if (isLoading) return;
        // A cached result is delivered at once, and a fresh request still follows.
        if(ttFeedAds != null && openAdvBean != null){
            this.feedCallBack.onCallBack(ttFeedAds, feedAdvHelper, openAdvBean);
        }
        isLoading = true;
        //去请求广告


        AdvUpHelper.getInstance().getSDKReadCommentAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object bean) {
                if(bean instanceof OpenAdvBean){
                    openAdvBean = (OpenAdvBean)bean;
                    if(context instanceof ReadActivity){
                        ReadActivity readActivity = (ReadActivity)context;
                        if(readActivity.getComicBean() != null){
                            openAdvBean.umengComicId = readActivity.getComicBean().comic_id;
                        }
                    }
                    if(openAdvBean.sdkType == 2){
                        // For sdkType 2, an ad count of 1 or less becomes 3: 0 or 1 turns into 3,
                        // while 2 stays 2.
                        openAdvBean.sdkAdvNum = openAdvBean.sdkAdvNum <=1 ? 3 : openAdvBean.sdkAdvNum ;
                    }
                    try{
                        feedAdvHelper.setFeedAdv(context,new FeedCallBack() {
                            @Override
                            public void onCallBack(List ttFeedAd, SdkTypeBean sdkTypeBean) {
                                ttFeedAds = ttFeedAd;
                                isLoading = false;
                                if (ReadAdvHelper.this.feedCallBack != null) {
                                    ReadAdvHelper.this.feedCallBack.onCallBack(ttFeedAds, feedAdvHelper, openAdvBean);
                                }
                            }
                        },openAdvBean,true);
                    }catch (Throwable e){
                        e.printStackTrace();
                        // Clearing isLoading here and in the non-OpenAdvBean branch lets a later
                        // addAdv call request again after a failed load.
                        isLoading = false;
                    }
                } else {
                    isLoading = false;
                }
            }
        });
    }



    /**
     * 回调
     */
    public interface ReadAdvCallBack {
        void onCallBack(List ttFeedAd, TTFeedAdvHelper feedAdvHelper, SdkTypeBean bean);
    }
}
