/*
 * List item for circle detail feeds, carrying a post in circleArticle and ad placement settings.
 */
package com.raldazo.icartoon.model;

import com.canyinghao.canadapter.much.MuchItemBean;

public class CircleDetailItemBean extends MuchItemBean {

    public long count;

    public String orderType;

    /**
     * The ad fields are transient, so Java serialization leaves them out and they come back at
     * their default values.
     */
    public transient String advertiseSdkPlaceId;//sdk的广告id
    public transient int sdkType;//sdk的样式
    public transient int sdkAdvNum;//广告个数
    public transient int sdkAdvPosition;//广告的位置
    public transient String outAdvertisePlace;//向第三方广告请求的位置
    public transient String umengAdvId;//统计的广告id
    public transient String umengAdvType;//统计的广告类型
    public transient String umengAdvPostion;//统计的广告位置


    public CircleArticleBean circleArticle;

}
