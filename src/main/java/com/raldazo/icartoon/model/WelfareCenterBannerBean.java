package com.raldazo.icartoon.model;

import android.view.View;

/**
 * A banner of the welfare centre: an own ad (title, src image, url link, thirdPartyAdvBean) or,
 * with sdkType set, a slot for an SDK banner whose loaded view is kept in view.
 */
public class WelfareCenterBannerBean extends SdkTypeBean {
    public String title;
    public String src;
    public String url;
    public ThirdPartyAdvBean thirdPartyAdvBean;
    public transient View view;
}
