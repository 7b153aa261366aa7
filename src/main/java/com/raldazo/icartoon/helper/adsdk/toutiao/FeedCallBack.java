/*
 * Receives loaded ad lists with their SdkTypeBean from ad loaders; onADClosed is an empty hook
 * subclasses may override.
 */
package com.raldazo.icartoon.helper.adsdk.toutiao;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.raldazo.icartoon.model.SdkTypeBean;

import java.util.List;

public abstract class FeedCallBack {

    public abstract void onCallBack(List list, SdkTypeBean sdkTypeBean);

    /**
     * 广点通广告使用
     * @param nativeExpressADView
     */
    public void onADClosed(NativeExpressADView nativeExpressADView){

    }
}
