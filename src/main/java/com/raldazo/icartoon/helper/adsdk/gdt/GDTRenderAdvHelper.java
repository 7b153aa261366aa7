/*
 * Requests one GDT native unified feed ad for the placement in the type bean. It passes the loaded
 * list, or null when no ad is returned, to the callback together with the same bean. Exceptions
 * thrown by the callback are caught and printed, so they never reach the SDK listener.
 */
package com.raldazo.icartoon.helper.adsdk.gdt;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.adsdk.toutiao.FeedCallBack;
import com.raldazo.icartoon.model.SdkTypeBean;

import java.util.List;

public class GDTRenderAdvHelper {

    public static void setGDTFeedAdv(Activity activity, FeedCallBack feedCallBack, SdkTypeBean typeBean){
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(activity, Constants.APPID_GDT,typeBean.advertiseSdkPlaceId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if(feedCallBack!=null){
                    try {
                        feedCallBack.onCallBack(list,typeBean);
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if(feedCallBack!=null){
                    try {
                        // null tells the caller that this placement produced nothing. The bean is
                        // passed back so the caller knows which placement failed.
                        feedCallBack.onCallBack(null,typeBean);
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }
            }
        });
        mAdManager.setMaxVideoDuration(0);
        // Starts the request for a single ad. Results arrive later through the listener above.
        mAdManager.loadData(1);
    }
}
