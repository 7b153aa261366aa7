/*
 * Bundles an article, its related items and the user's badge worn in this section, which may be
 * null.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class ArticleDetailBean implements Serializable{
    public CircleArticleBean article;
    public List<ArticleRelatedInfo> relaticvInfos;
    /** 用户本版块当前使用的勋章(存在为null的情况) */
	public UserWearBadgeBean circleUserBadge;
}
