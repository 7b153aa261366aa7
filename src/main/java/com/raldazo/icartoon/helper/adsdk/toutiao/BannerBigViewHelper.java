package com.raldazo.icartoon.helper.adsdk.toutiao;

import android.app.Activity;
import android.content.Context;

import com.raldazo.icartoon.model.SdkTypeBean;

/**
 * Loads the feed ads of a big banner slot (the SDK and count of sdkTypeBean) and hands them to the
 * callback; ads are placed with AddBigBannerViewUtils.
 */
public class BannerBigViewHelper {

    private static BannerBigViewHelper instance;

    public static synchronized BannerBigViewHelper getInstance() {
        if (instance == null) {
            instance = new BannerBigViewHelper();
        }
        return instance;
    }

    /** Ad SDKs need an activity; from any other context nothing is loaded. */
    public void setView(Context context, FeedCallBack callBack, SdkTypeBean sdkTypeBean) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            TTFeedAdvHelper.getInstance(context).setFeedAdv((Activity) context, callBack, sdkTypeBean);
        }
    }
}
