/*
 * Local copy of an opening-screen ad: the OpenAdvBean fields without thirdPartyAdvBean or
 * getAdvID, plus SDK placement fields.
 */
package com.raldazo.icartoon.model;

public class OpenAdvBeanLocal extends SdkTypeBean {
    /**
     * Same stream version number as OpenAdvBean, but the class names differ, so a stream of one
     * never reads as the other.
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
    public String advMediaId;
    public int sdkType; //广告模式 0: 运营自家广告 1: sdk 三方广告
    public int sdkAdvPosition; //第几个广告的位置
    public int sdkAdvNum; //一共请求到几个广告
    public int position;
    public String outAdvertisePlace; //第三方的广告id
    public String advertiseSdkPlaceId;
    public boolean isOwnPlatform;
}
