package com.raldazo.icartoon.helper.adsdk.toutiao;

import android.content.Context;
import android.view.ViewGroup;

import com.raldazo.icartoon.model.SdkTypeBean;

/**
 * Places a loaded feed ad into a banner page of the home rows.
 */
public class AddBigBannerViewUtils {

    public static void addView(Context context, Object ad, ViewGroup container, SdkTypeBean sdkTypeBean) {
        addView(context, ad, container, false, sdkTypeBean);
    }

    /** replace: a different ad already in the container gives way to this one. */
    public static void addView(Context context, Object ad, ViewGroup container, boolean replace, SdkTypeBean sdkTypeBean) {
        if (context == null || container == null || ad == null) {
            return;
        }
        AddViewUtils.addView(context, ad, container, replace, false, sdkTypeBean);
    }
}
