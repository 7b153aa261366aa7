/*
 * One row of the circle recommendation feed, extending the adapter library's MuchItemBean; its
 * fields hold the kinds of content a row can carry, such as stars, users, topics, an article,
 * banners or a timeline post.
 */
package com.raldazo.icartoon.model;

import com.canyinghao.canadapter.much.MuchItemBean;

import java.util.List;

/**
 * 圈子推荐item
 */
public class CircleRecommendItemBean extends MuchItemBean {
    /**
     * 推荐明星列表
     */
    public List<RecommendStarsBean> recommendStars;
    /**
     * 推荐用户列表
     */
    public List<CircleRecommendUserBean> recommendUserBeans;
    /**
     * 圈子话题
     */
    public List<CircleTopicBean> circleTopics;
    /** 原创文章**/
    public CircleArticleBean circleArticle;

    public BookSearchNewBean bookSearchNewBean;

    public List<MyFansBean> myFollowUserBeans;

    /** banner**/
    public List<MainRecommendBean> circleBanners;

    public boolean isHasArticle;

    /**
     * A long, like the other counts in these beans.
     */
    public long postCount;

    public TimeLineArticleBean timeLineArticleBean;

    /**
     * The transient ad fields below are skipped by Java serialization, so their values do not
     * survive a serialize and restore.
     */
    public transient int sdkType;
    public transient int sdkAdvPosition;
    public transient int sdkAdvNum;

    public transient String outAdvertisePlace;

    public transient String advertiseSdkPlaceId;

    public transient String umengAdvType;
    public transient String umengAdvPostion;
    public transient String umengAdvId;
}
