/*
 * Carries ad placement settings for a list slot: SDK type, placement ids, how many ads to show and
 * cut-image data. Several constructors copy the same six values from another SdkTypeBean or from a
 * recommend, circle or novel bean, and each of them turns a zero or negative ad count into 1. Most
 * fields are transient, so Java serialization keeps only umengComicId, umengAdvId, umengAdvType,
 * umengAdvPostion and umengNovelId; type, count and placement ids are lost on that path.
 */
package com.raldazo.icartoon.model;

import com.raldazo.novel.model.NovelBookMallBean;

import java.io.Serializable;

/**
 * 国内sdk数据bean
 */

public class SdkTypeBean implements Serializable {
    /**
     * Transient, so it is back to 0 after Java deserialization.
     */
    public transient int sdkType;//sdk类型  0不显示广告、1友盟sdk、2广点通、3切图

    public String umengComicId;//集合广告id  (必选、json字符串)
    public String umengAdvId;//打点id（必选、多个逗号隔开）
    public String umengAdvType;//广告类列id（必选、多个逗号隔开、打点id与广告列表id一一对应，例如平台endnov 对应 600152）
    public String umengAdvPostion;//友盟广告聚合后返回调用的占位id  必选

    public String umengNovelId;//友盟小说Id

    public transient int sdkAdvNum;//显示多少个（必选、友盟只传入首位）
    public transient String advertiseSdkPlaceId;//友盟广告位id（必选）
    public transient String outAdvertisePlace;//sdk广告位id

    /**
     * Leaves sdkAdvNum at 0; only the other constructors raise the count to at least 1.
     */
    public SdkTypeBean() {
    }

    /**
     * 通用广告构造函数
     *
     * @param sdkType           sdk类型  友盟
     * @param umengCommonId 集合广告id
     * @param number            推荐数量
     */
    public SdkTypeBean(int sdkType, String umengCommonId, int number) {
        // The id is stored in advertiseSdkPlaceId, not umengComicId; a number of 0 or -3 gives
        // sdkAdvNum 1, while 4 stays 4.
        this.sdkType = sdkType;
        this.advertiseSdkPlaceId = umengCommonId;
        this.sdkAdvNum = number <= 0 ? 1 : number;
    }

    /**
     * 通用广告构造函数
     * @param sdkType 平台
     * @param umengCommonId 集合广告id
     * @param number 推荐数量
     * @param umengAdvId 广告id
     * @param umengAdvType 广告类型
     * @param umengAdvPostion 广告位id
     */
    public SdkTypeBean(int sdkType, String umengCommonId, int number, String umengAdvId, String umengAdvType, String umengAdvPostion) {
        // Same count clamping as the three-argument form, plus the three umeng strings stored as
        // given, with their comma lists left unsplit.
        this.sdkType = sdkType;
        this.advertiseSdkPlaceId = umengCommonId;
        this.sdkAdvNum = number <= 0 ? 1 : number;
        this.umengAdvId = umengAdvId;
        this.umengAdvType = umengAdvType;
        this.umengAdvPostion = umengAdvPostion;
    }
    /**
     * Copy constructor; a null source leaves every field at its default, including sdkAdvNum 0,
     * and umengComicId, umengNovelId and the temp fields are not copied.
     */
    public SdkTypeBean(SdkTypeBean sdkAdBean) {
        if (sdkAdBean != null) {
            this.sdkType = sdkAdBean.sdkType;
            this.advertiseSdkPlaceId = sdkAdBean.advertiseSdkPlaceId;
            this.sdkAdvNum = sdkAdBean.sdkAdvNum <= 0 ? 1 : sdkAdBean.sdkAdvNum;
            this.umengAdvId = sdkAdBean.umengAdvId;
            this.umengAdvType = sdkAdBean.umengAdvType;
            this.umengAdvPostion = sdkAdBean.umengAdvPostion;
        }
    }
    /**
     * This and the following constructors repeat the same six-field copy from beans exposing
     * same-named fields; a field added to the copy must be added to each of them.
     */
    public SdkTypeBean(MainRecommendComicBean mainTopFixedBean) {
        if (mainTopFixedBean != null) {
            this.sdkType = mainTopFixedBean.sdkType;
            this.advertiseSdkPlaceId = mainTopFixedBean.advertiseSdkPlaceId;
            this.sdkAdvNum = mainTopFixedBean.sdkAdvNum <= 0 ? 1 : mainTopFixedBean.sdkAdvNum;
            this.umengAdvId = mainTopFixedBean.umengAdvId;
            this.umengAdvType = mainTopFixedBean.umengAdvType;
            this.umengAdvPostion = mainTopFixedBean.umengAdvPostion;
        }
    }
    public SdkTypeBean(CircleRecommendItemBean circleRecommendItemBean) {
        if (circleRecommendItemBean != null) {
            this.sdkType = circleRecommendItemBean.sdkType;
            this.advertiseSdkPlaceId = circleRecommendItemBean.advertiseSdkPlaceId;
            this.sdkAdvNum = circleRecommendItemBean.sdkAdvNum <= 0 ? 1 : circleRecommendItemBean.sdkAdvNum;
            this.umengAdvId = circleRecommendItemBean.umengAdvId;
            this.umengAdvType = circleRecommendItemBean.umengAdvType;
            this.umengAdvPostion = circleRecommendItemBean.umengAdvPostion;
        }
    }
    public SdkTypeBean(CircleDetailItemBean circleRecommendItemBean) {
        if (circleRecommendItemBean != null) {
            this.sdkType = circleRecommendItemBean.sdkType;
            this.advertiseSdkPlaceId = circleRecommendItemBean.advertiseSdkPlaceId;
            this.sdkAdvNum = circleRecommendItemBean.sdkAdvNum <= 0 ? 1 : circleRecommendItemBean.sdkAdvNum;
            this.umengAdvId = circleRecommendItemBean.umengAdvId;
            this.umengAdvType = circleRecommendItemBean.umengAdvType;
            this.umengAdvPostion = circleRecommendItemBean.umengAdvPostion;
        }
    }
    public SdkTypeBean(NovelBookMallBean novelBookMallBean) {
        if (novelBookMallBean != null) {
            this.sdkType = novelBookMallBean.sdkType;
            this.advertiseSdkPlaceId = novelBookMallBean.advertiseSdkPlaceId;
            this.sdkAdvNum = novelBookMallBean.sdkAdvNum <= 0 ? 1 : novelBookMallBean.sdkAdvNum;
            this.umengAdvId = novelBookMallBean.umengAdvId;
            this.umengAdvType = novelBookMallBean.umengAdvType;
            this.umengAdvPostion = novelBookMallBean.umengAdvPostion;
        }
    }

    /**
     * Transient cut-image text, url, link and inner flag; no constructor here sets them.
     */
    public transient String tempImageContent;//文本内容
    public transient String tempImageUrl;//切图Url
    public transient String tempImageLink;//切图 link
    public transient int tempImageIsInner;//是否是内联 was_inner：0内部链接、1外部链接、2友盟跳广场
    /**
     * Transient custom position id, left at 0 by every constructor.
     */
    public transient int sdkAdvPosition;//国内sdk广告位自定义id
}
