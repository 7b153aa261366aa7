package com.raldazo.icartoon.helper.adsdk.toutiao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.raldazo.icartoon.model.SdkTypeBean;

import java.util.List;

/**
 * The small recommendation banner of detail, search and comment screens: loads one ad of the given
 * SDK and slot and shows it in the container; with no ad the container is hidden.
 */
public class BannerSmallViewHelper {

    private static BannerSmallViewHelper instance;

    public static synchronized BannerSmallViewHelper getInstance() {
        if (instance == null) {
            instance = new BannerSmallViewHelper();
        }
        return instance;
    }

    public void setRecommendBannerView(Activity activity, ViewGroup container, int sdkType, String placeId, SdkTypeBean bean) {
        setRecommendBannerView(activity, container, sdkType, placeId, bean, false);
    }

    /** isDetail selects the detail-page layout of a small-image ad. */
    public void setRecommendBannerView(final Activity activity, final ViewGroup container, int sdkType, String placeId, SdkTypeBean bean, final boolean isDetail) {
        if (activity == null || activity.isFinishing() || container == null || bean == null) {
            return;
        }
        final SdkTypeBean request = new SdkTypeBean(bean);
        request.sdkType = sdkType;
        request.advertiseSdkPlaceId = placeId;
        request.sdkAdvNum = 1;
        TTFeedAdvHelper.getInstance(activity).setFeedAdv(activity, new FeedCallBack() {
            @Override
            public void onCallBack(List list, SdkTypeBean sdkTypeBean) {
                if (activity.isFinishing()) {
                    return;
                }
                if (list == null || list.isEmpty()) {
                    container.setVisibility(View.GONE);
                    return;
                }
                container.setVisibility(View.VISIBLE);
                AddViewUtils.addView(activity, list.get(0), container, request, isDetail);
            }
        }, request);
    }
}
