/*
 * Holds one advertisement's server settings together with its local display state, and turns them
 * into the beans used by different ad slots. Most builders first call isAbleShow, which compares a
 * caller-supplied timestamp in seconds against showLastTime or its cached day start. They then
 * call getAddAdvertiseMediaBean to pick one creative by the play-order rule and copy fields from
 * advertise and that creative into an OpenAdvBean, NoticeBean or ThirdPartyAdvBean. Within this
 * class, lastPosition is written only when a random start is chosen and showLastZeroTime only when
 * its cache is filled; showLastTime is only read.
 */
package com.raldazo.icartoon.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.raldazo.icartoon.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 广告实体类
 */
public class AdvertiseBean implements Serializable {
    /**
     * Server-side settings; isAbleShow and every builder read it without a null check, so it must
     * be set before they are called.
     */
    public Advertise advertise;

    /**
     * Candidate creatives. A null or empty list makes getAddAdvertiseMediaBean return null, which
     * makes both getOpenAdvBean overloads return null. The notice and banner builders still return
     * a bean in that case, just without image fields.
     */
    public List<AddAdvertiseMediaBean> addAdvertiseMedia;

    /** 最后一次显示的索引 */
    public int lastPosition;

    /** 最后一次显示的时间戳(秒) */
    public long showLastTime;

    /** 最后一次显示的零点时间戳(秒) */
    public long showLastZeroTime;

    /** 第三方广告平台码位 */
    public String thirdKey;

    /**
     * Frequency-gated open-ad builder that returns null when isAbleShow(time) fails or no creative
     * is picked. Unlike the no-argument overload, it takes the SDK type, SDK place id and sdkNum
     * from the chosen creative, and it sets no countdown fields.
     */
    public OpenAdvBean getOpenAdvBean(long time){
        if (isAbleShow(time)) {
            AddAdvertiseMediaBean addAdvertiseMediaBean = getAddAdvertiseMediaBean();
            if (addAdvertiseMediaBean != null) {
                OpenAdvBean openAdvBean = new OpenAdvBean();
                openAdvBean.image_url = addAdvertiseMediaBean.url;
                openAdvBean.sourceurl = addAdvertiseMediaBean.jumpUrl;
                openAdvBean.timeout = advertise.closeTime;
                openAdvBean.isOwnPlatform = true;
                openAdvBean.id = String.valueOf(advertise.advertiseId);
                openAdvBean.isInner = advertise.isInner;
                openAdvBean.sdkType = addAdvertiseMediaBean.sdkType;
                openAdvBean.advMediaId = addAdvertiseMediaBean.id;
                openAdvBean.umengAdvType = advertise.advertiseTypeId + "";
                openAdvBean.umengAdvPostion = advertise.advertisPlaceId + "";
                // getAdvID is called on the bean only after the other fields are assigned; moving
                // this line earlier would run it on a partly filled bean.
                openAdvBean.umengAdvId = openAdvBean.getAdvID();
                openAdvBean.advertiseSdkPlaceId = addAdvertiseMediaBean.advertiseSdkPlaceId;
                openAdvBean.sdkAdvNum = addAdvertiseMediaBean.sdkNum;
                return openAdvBean;
            }
        }
        return null;
    }

    /**
     * Makes no frequency check, so the result depends only on whether a creative is picked. It
     * takes the SDK type and SDK place id from advertise rather than the creative, and it also
     * copies the countdown settings and outAdvertisePlace.
     */
    public OpenAdvBean getOpenAdvBean(){
        AddAdvertiseMediaBean addAdvertiseMediaBean = getAddAdvertiseMediaBean();
        if (addAdvertiseMediaBean != null) {
            OpenAdvBean openAdvBean = new OpenAdvBean();
            openAdvBean.image_url = addAdvertiseMediaBean.url;
            openAdvBean.sourceurl = addAdvertiseMediaBean.jumpUrl;
            openAdvBean.timeout = advertise.closeTime;
            openAdvBean.isOwnPlatform = true;
            openAdvBean.id = String.valueOf(advertise.advertiseId);
            openAdvBean.isInner = advertise.isInner;
            openAdvBean.countDown = advertise.countDown;
            openAdvBean.countDownTime = advertise.countDownTime;
            openAdvBean.sdkType = advertise.sdktype;
            openAdvBean.outAdvertisePlace = advertise.outAdvertisePlace;
            openAdvBean.advertiseSdkPlaceId = advertise.advertiseSdkPlaceId;
            openAdvBean.advMediaId = addAdvertiseMediaBean.id;
            openAdvBean.umengAdvType = advertise.advertiseTypeId + "";
            openAdvBean.umengAdvPostion = advertise.advertisPlaceId + "";
            openAdvBean.umengAdvId = openAdvBean.getAdvID();
            return openAdvBean;
        }
        return null;
    }

    /**
     * Uses neither a creative nor isAbleShow, so it never returns null. It carries only
     * advertise-level data, including comicId.
     */
    public OpenAdvBean getSDKAdvBean(){
        OpenAdvBean openAdvBean = new OpenAdvBean();
        openAdvBean.timeout = advertise.closeTime;
        openAdvBean.isOwnPlatform = true;
        openAdvBean.id = String.valueOf(advertise.advertiseId);
        openAdvBean.isInner = advertise.isInner;
        openAdvBean.countDown = advertise.countDown;
        openAdvBean.countDownTime = advertise.countDownTime;
        openAdvBean.sdkType = advertise.sdktype;
        openAdvBean.comic_id = advertise.comicId;
        openAdvBean.outAdvertisePlace = advertise.outAdvertisePlace;
        openAdvBean.advertiseSdkPlaceId = advertise.advertiseSdkPlaceId;
        openAdvBean.umengAdvType = advertise.advertiseTypeId + "";
        openAdvBean.umengAdvPostion = advertise.advertisPlaceId + "";
        openAdvBean.umengAdvId = openAdvBean.getAdvID();
        return openAdvBean;
    }

    /**
     * Returns null only when isAbleShow fails; otherwise it returns a notice even with no
     * creative, and in that case ad_content is not assigned here. display_type is fixed at 5.
     */
    public NoticeBean getHomeNoticeBean(long time){
        if (isAbleShow(time)) {
            AddAdvertiseMediaBean addAdvertiseMediaBean = getAddAdvertiseMediaBean();
            NoticeBean noticeBean = new NoticeBean();
            if (addAdvertiseMediaBean != null) {
                noticeBean.ad_content = new ArrayList<>();
                NoticeBean.AdContentBean adContentBean = noticeBean.createAdcontent();
                adContentBean.image_url = addAdvertiseMediaBean.url;
                adContentBean.image_link = addAdvertiseMediaBean.jumpUrl;
                adContentBean.advMediaId = addAdvertiseMediaBean.id;
                noticeBean.ad_content.add(adContentBean);
            }
            // The tracking id is the ad id alone when there is no creative or the creative's id is
            // empty. Otherwise it joins the ad id and the creative id with an underscore:
            // advertiseId 12 with creative id "a7" gives "12_a7".
            if (addAdvertiseMediaBean == null || TextUtils.isEmpty(addAdvertiseMediaBean.id)){
                noticeBean.umengAdvId = advertise.advertiseId + "";
            } else {
                noticeBean.umengAdvId = advertise.advertiseId + "_" + addAdvertiseMediaBean.id;
            }
            noticeBean.ad_id = advertise.advertiseId;
            noticeBean.auto_close_time = advertise.closeTime;
            noticeBean.display_type = 5;
            noticeBean.remark = advertise.content;
            noticeBean.isOwnPlatform = true;
            noticeBean.umengAdvType = advertise.advertiseTypeId + "";
            noticeBean.umengAdvPostion = advertise.advertisPlaceId + "";
            return noticeBean;
        }
        return null;
    }

    /**
     * Follows the same rules as getHomeNoticeBean, including display_type 5, and also copies
     * comicId.
     */
    public NoticeBean getComicNoticeBean(long time){
        if (isAbleShow(time)) {
            AddAdvertiseMediaBean addAdvertiseMediaBean = getAddAdvertiseMediaBean();
            NoticeBean noticeBean = new NoticeBean();
            if (addAdvertiseMediaBean != null) {
                noticeBean.ad_content = new ArrayList<>();
                NoticeBean.AdContentBean adContentBean = noticeBean.createAdcontent();
                adContentBean.image_url = addAdvertiseMediaBean.url;
                adContentBean.image_link = addAdvertiseMediaBean.jumpUrl;
                adContentBean.advMediaId = addAdvertiseMediaBean.id;
                noticeBean.ad_content.add(adContentBean);
            }
            if (addAdvertiseMediaBean == null || TextUtils.isEmpty(addAdvertiseMediaBean.id)){
                noticeBean.umengAdvId = advertise.advertiseId + "";
            } else {
                noticeBean.umengAdvId = advertise.advertiseId + "_" + addAdvertiseMediaBean.id;
            }
            noticeBean.ad_id = advertise.advertiseId;
            noticeBean.auto_close_time = advertise.closeTime;
            noticeBean.remark = advertise.content;
            noticeBean.display_type = 5;
            noticeBean.comic_id = advertise.comicId;
            noticeBean.isOwnPlatform = true;
            noticeBean.umengAdvType = advertise.advertiseTypeId + "";
            noticeBean.umengAdvPostion = advertise.advertisPlaceId + "";
            return noticeBean;
        }
        return null;
    }

    /**
     * Notice variant with display_type 1. Besides comicId it copies isInner, sdktype,
     * advertiseSdkPlaceId and outAdvertisePlace from advertise.
     */
    public NoticeBean getComicAdcBean(long time){
        if (isAbleShow(time)) {
            AddAdvertiseMediaBean addAdvertiseMediaBean = getAddAdvertiseMediaBean();
            NoticeBean noticeBean = new NoticeBean();
            if (addAdvertiseMediaBean != null) {
                noticeBean.ad_content = new ArrayList<>();
                NoticeBean.AdContentBean adContentBean = noticeBean.createAdcontent();
                adContentBean.image_url = addAdvertiseMediaBean.url;
                adContentBean.image_link = addAdvertiseMediaBean.jumpUrl;
                adContentBean.advMediaId = addAdvertiseMediaBean.id;
                noticeBean.ad_content.add(adContentBean);
            }
            if (addAdvertiseMediaBean == null || TextUtils.isEmpty(addAdvertiseMediaBean.id)){
                noticeBean.umengAdvId = advertise.advertiseId + "";
            } else {
                noticeBean.umengAdvId = advertise.advertiseId + "_" + addAdvertiseMediaBean.id;
            }
            noticeBean.ad_id = advertise.advertiseId;
            noticeBean.auto_close_time = advertise.closeTime;
            noticeBean.remark = advertise.content;
            noticeBean.display_type = 1;
            noticeBean.comic_id = advertise.comicId;
            noticeBean.isOwnPlatform = true;
            noticeBean.isInner = advertise.isInner;
            noticeBean.sdkType = advertise.sdktype;
            noticeBean.advertiseSdkPlaceId = advertise.advertiseSdkPlaceId;
            noticeBean.outAdvertisePlace = advertise.outAdvertisePlace;
            noticeBean.umengAdvType = advertise.advertiseTypeId + "";
            noticeBean.umengAdvPostion = advertise.advertisPlaceId + "";
            return noticeBean;
        }
        return null;
    }

    /**
     * Banner with display_type 0; once isAbleShow passes it is returned even without a creative.
     */
    public ThirdPartyAdvBean getOwnBannerBean(long time){
        if (isAbleShow(time)) {
            AddAdvertiseMediaBean addAdvertiseMediaBean = getAddAdvertiseMediaBean();
            ThirdPartyAdvBean bean = new ThirdPartyAdvBean();
            if (addAdvertiseMediaBean != null) {
                bean.image_url = addAdvertiseMediaBean.url;
                bean.image_link = addAdvertiseMediaBean.jumpUrl;
                bean.sdkType = addAdvertiseMediaBean.sdkType;
                bean.advMediaId = addAdvertiseMediaBean.id;
                // contentType 0 maps to display_style 0 and contentType 1 to display_style 1; any
                // other value leaves display_style at the bean's default.
                if (addAdvertiseMediaBean.contentType == 0) {
                    bean.display_style = 0;
                } else if (addAdvertiseMediaBean.contentType == 1){
                    bean.display_style = 1;
                }
            }
            bean.title = advertise.name;
            bean.display_type = 0;
            bean.description = advertise.content;
            bean.link_style = 0;
            bean.display_id = String.valueOf(advertise.advertiseId);
            bean.isOwnPlatform = true;
            bean.isInner = advertise.isInner;
            bean.comicId = advertise.comicId;
            bean.outAdvertisePlace = advertise.outAdvertisePlace;
            bean.umengAdvId = bean.getAdvID();
            bean.umengAdvType = advertise.advertiseTypeId + "";
            bean.umengAdvPostion = advertise.advertisPlaceId + "";
            return bean;
        }
        return null;
    }

    /**
     * Welfare banner with display_type 4. The creative's image, link and id are copied only when
     * its contentType is 0, and display_style is always set to 0.
     */
    public ThirdPartyAdvBean getWelfareBannerBean(long time){
        if (isAbleShow(time)) {
            AddAdvertiseMediaBean addAdvertiseMediaBean = getAddAdvertiseMediaBean();
            ThirdPartyAdvBean bean = new ThirdPartyAdvBean();
            if (addAdvertiseMediaBean != null && addAdvertiseMediaBean.contentType == 0) {
                bean.image_url = addAdvertiseMediaBean.url;
                bean.image_link = addAdvertiseMediaBean.jumpUrl;
                bean.advMediaId = addAdvertiseMediaBean.id;
            }
            bean.title = advertise.name;
            bean.display_style = 0;
            bean.display_type = 4;
            bean.description = advertise.content;
            bean.link_style = 0;
            bean.display_id = String.valueOf(advertise.advertiseId);
            bean.isOwnPlatform = true;
            bean.isInner = advertise.isInner;
            bean.umengAdvId = bean.getAdvID();
            bean.umengAdvType = advertise.advertiseTypeId + "";
            bean.umengAdvPostion = advertise.advertisPlaceId + "";
            return bean;
        }
        return null;
    }

    /**
     * Same rules as getWelfareBannerBean but with display_type 3.
     */
    public ThirdPartyAdvBean getGameBannerBean(long time){
        if (isAbleShow(time)) {
            AddAdvertiseMediaBean addAdvertiseMediaBean = getAddAdvertiseMediaBean();
            ThirdPartyAdvBean bean = new ThirdPartyAdvBean();
            if (addAdvertiseMediaBean != null && addAdvertiseMediaBean.contentType == 0) {
                bean.image_url = addAdvertiseMediaBean.url;
                bean.image_link = addAdvertiseMediaBean.jumpUrl;
                bean.advMediaId = addAdvertiseMediaBean.id;
            }
            bean.title = advertise.name;
            bean.display_type = 3;
            bean.display_style = 0;
            bean.description = advertise.content;
            bean.link_style = 0;
            bean.display_id = String.valueOf(advertise.advertiseId);
            bean.isOwnPlatform = true;
            bean.isInner = advertise.isInner;
            bean.umengAdvId = bean.getAdvID();
            bean.umengAdvType = advertise.advertiseTypeId + "";
            bean.umengAdvPostion = advertise.advertisPlaceId + "";
            return bean;
        }
        return null;
    }

    /**
     * Like getOwnBannerBean, including the contentType to display_style mapping and the creative's
     * sdkType. It uses display_type 5 and copies no comicId or outAdvertisePlace.
     */
    public ThirdPartyAdvBean getTaskFreeReadBean(long time){
        if (isAbleShow(time)) {
            AddAdvertiseMediaBean addAdvertiseMediaBean = getAddAdvertiseMediaBean();
            ThirdPartyAdvBean bean = new ThirdPartyAdvBean();
            if (addAdvertiseMediaBean != null) {
                bean.image_url = addAdvertiseMediaBean.url;
                bean.image_link = addAdvertiseMediaBean.jumpUrl;
                bean.sdkType = addAdvertiseMediaBean.sdkType;
                bean.advMediaId = addAdvertiseMediaBean.id;
                if (addAdvertiseMediaBean.contentType == 0) {
                    bean.display_style = 0;
                } else if (addAdvertiseMediaBean.contentType == 1){
                    bean.display_style = 1;
                }
            }
            bean.title = advertise.name;
            bean.display_type = 5;
            bean.link_style = 0;
            bean.description = advertise.content;
            bean.display_id = String.valueOf(advertise.advertiseId);
            bean.isOwnPlatform = true;
            bean.isInner = advertise.isInner;
            bean.umengAdvId = bean.getAdvID();
            bean.umengAdvType = advertise.advertiseTypeId + "";
            bean.umengAdvPostion = advertise.advertisPlaceId + "";
            return bean;
        }
        return null;
    }

    /**
     * Picks one creative by advertise.playOrderId and returns null for a null or empty list;
     * advertise is read only when the list has items.
     */
    public AddAdvertiseMediaBean getAddAdvertiseMediaBean(){
        AddAdvertiseMediaBean bean = null;
        if (addAdvertiseMedia != null && addAdvertiseMedia.size() > 0){
            int length = addAdvertiseMedia.size();
            switch (advertise.playOrderId){
                /** 随机播放 */
                case 1:
                    // Random mode draws an index from Utils.randomWithRange over 0 to length - 1,
                    // without reading lastPosition.
                    bean = addAdvertiseMedia.get(Utils.randomWithRange(0, length - 1));
                    break;
                /** 顺序播放 */
                case 2:
                    // Sequential mode wraps with modulo: lastPosition 5 over 3 creatives gives
                    // index 2. lastPosition is not advanced here, so repeated calls return the
                    // same creative until lastPosition changes.
                    bean = addAdvertiseMedia.get(lastPosition % length);
                    break;
                /** 随机起点后顺序播放 */
                case 3:
                    // Random-start mode treats a lastPosition of 0 as unset and replaces it with a
                    // random index that is kept for later calls. If the draw is 0 again, the next
                    // call draws anew.
                    if (lastPosition == 0){
                        lastPosition = Utils.randomWithRange(0, length - 1);
                    }
                    bean = addAdvertiseMedia.get(lastPosition % length);
                    break;
                /** 其他情况 */
                default:
                    // Any other play order uses the first creative.
                    bean = addAdvertiseMedia.get(0);
                    break;
            }
        }
        return bean;
    }

    /** 用于判断该广告是否显示 */
    public boolean isAbleShow(long time){
        // isShow stays false for any playOrderIntervalId other than 1 to 6, so such an ad never
        // shows.
        boolean isShow = false;
        //本地时间戳>=(最后一次显示的时间戳+广告显示的时间间隔)
        switch (advertise.playOrderIntervalId){
            /** 限制频率：每次都显示 */
            case 1:
                isShow = true;
                break;
            /** 限制频率：每日显示一次 */
            case 2:
                // Counts from midnight of the day of the last show. An ad shown at 15:00 may show
                // again from the next midnight, 86400 seconds after that day's midnight, not 24
                // hours after the show. When showLastTime and showLastZeroTime are both 0, the day
                // start is 0 and any positive time passes.
                if (time - getShowLastZeroTime() >= 60L * 60 * 24){
                    isShow = true;
                }
                break;
            /** 限制频率：每日显示一次 (不以零点为准,距离上次显示时间大于24小时才显示) */
            case 3:
                // Counts from the show moment itself: an ad shown at 15:00 may show again from
                // 15:00 the next day.
                if (time - showLastTime >= 60L * 60 * 24){
                    isShow = true;
                }
                break;
            /** 限制频率：每隔多少小时显示一次 */
            case 4:
                // intervalTime is in hours here, so 2 needs 7200 seconds since showLastTime.
                if (time - showLastTime >= 60 * 60 * advertise.intervalTime){
                    isShow = true;
                }
                break;
            /** 限制频率：每隔多少分钟显示一次 */
            case 5:
                // intervalTime is in minutes here, so 30 needs 1800 seconds.
                if (time - showLastTime >= 60 * advertise.intervalTime){
                    isShow = true;
                }
                break;
            /** 限制频率：每隔多少秒显示一次 */
            case 6:
                // intervalTime is taken directly as seconds.
                if (time - showLastTime >= 1L * advertise.intervalTime){
                    isShow = true;
                }
                break;
        }
        return isShow;
    }

    /** 获取最后一次显示时间戳对应的零点时间戳 */
    public long getShowLastZeroTime(){
        // Computes the midnight of showLastTime in the device's default time zone and caches it.
        // This happens only when no day start is cached yet and a show time exists. A cached value
        // is not recomputed when showLastTime changes unless showLastZeroTime is reset to 0.
        if (showLastZeroTime == 0 && showLastTime != 0){
            Calendar calendar = Calendar.getInstance();
            // showLastTime is in seconds, so it is scaled to milliseconds for Date and divided
            // back after the hour, minute, second and millisecond fields are zeroed.
            calendar.setTime(new Date(showLastTime * 1000));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            showLastZeroTime = calendar.getTime().getTime() / 1000;
        }
        return showLastZeroTime;
    }

    /**
     * Server fields for one ad; fastjson maps the JSON keys id and advertisePlaceId onto
     * advertiseId and advertisPlaceId.
     */
    public static class Advertise implements Serializable{

        /**
         * 广告ID
         */
        @JSONField(name = "id")
        public int advertiseId;
        /**
         * 广告名称
         */
        public String name;
        /**
         * 广告类型ID
         */
        public int advertiseTypeId;
        /**
         * 推广位ID
         */
        @JSONField(name = "advertisePlaceId")
        public int advertisPlaceId;
        /**
         * 播放顺序ID
         */
        public int playOrderId;
        /**
         * 短连接URL
         */
        public String content;
        /**
         * 关闭时间 （自动关闭的）
         */
        public int closeTime;
        /**
         * 是否启用倒计时
         */
        public int countDown;
        /**
         * 倒计时时间
         */
        public long countDownTime;
        /**
         * 外部广告位置
         */
        public String outAdvertisePlace;
        /**
         * 限制频率 广告显示广告次数 比如：seconds:秒，minute:分，hour:小时，day:天
         */
        public int playOrderIntervalId;
        /**
         * 间隔时间单位为小时、分钟、秒
         */
        public int intervalTime;

        /**
         * 所属漫画
         */
        public long comicId;

        /**
         * 广告平台 0:有啊 1:百度 2:广点通 3:穿山甲 4:快手 5:点触
         */
        public int sdktype;

        /**
         * 广告平台广告位码位
         */
        public String advertiseSdkPlaceId;

        /**
         * 是否为站内数据
         */
        public int isInner;
    }

    /**
     * One creative of the ad. Its id becomes advMediaId and part of the notice tracking id, url
     * and jumpUrl become the image and link, and contentType sets the banner display style.
     */
    public static class AddAdvertiseMediaBean implements Serializable{

        /**
         * 主键ID
         */
        public String id;
        /**
         * 跳转地址
         */
        public String jumpUrl;
        /**
         * 媒体地址
         */
        public String url;
        /**
         * 媒体类型
         */
        public int contentType;

        /**
         * 所投放的广告平台 0:有啊 1:百度 2:广点通 3:穿山甲 4:快手 5:点触
         */
        public int sdkType;

        /** 第三方广告平台码位 */
        public String advertiseSdkPlaceId;

        /** 第三方广告平台权重 */
        public int sdkNum;

    }
}
