/*
 * Registers the Baidu ad app ID with the ad SDK through the application instance, so later Baidu
 * ad requests carry it; nothing is registered when the ID is empty.
 */
package com.raldazo.icartoon.helper.adsdk.baidu;

import android.text.TextUtils;

import com.baidu.mobads.AdView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.constant.Constants;

/**
 * funcatio: 百度广告初始化
 */

public class BaiduHelper {

    public static void init(){
        if(!TextUtils.isEmpty(Constants.APPID_BAIDU))
            AdView.setAppSid(App.getInstance(), Constants.APPID_BAIDU); //百度广告初始化
    }
}
