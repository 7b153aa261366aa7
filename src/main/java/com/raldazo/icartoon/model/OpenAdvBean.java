/*
 * Opening-screen ad data whose getAdvID builds a single identifier string from its id fields.
 */
package com.raldazo.icartoon.model;

import android.text.TextUtils;

public class OpenAdvBean extends SdkTypeBean {
    /**
     * Fixed stream version, so written instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 505647182359140508L;
    public String id;
    public String image_url;
    public String localpath;
    public String sourceurl;
    public int ad_id;
    public long comic_id;
    public int timeout;

    public int countDown;
    public int isInner;
    public long countDownTime;
    public long questTime;
    public int position;//记录广告位位置
    public String advMediaId;
    public boolean isOwnPlatform;
    public ThirdPartyAdvBean thirdPartyAdvBean;

    /**
     * Prefers a non-empty inherited umengAdvId. Otherwise it joins id and advMediaId with an
     * underscore, so id 12 and advMediaId m7 give 12_m7, and an advMediaId that is null or empty
     * gives just the id.
     */
    public  String getAdvID(){
        if (!TextUtils.isEmpty(umengAdvId)){
            return umengAdvId;
        }
        if (TextUtils.isEmpty(advMediaId)){
            return id;
        }else {
            return id+"_"+advMediaId;
        }
    }


}
