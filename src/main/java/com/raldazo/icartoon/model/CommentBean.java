/*
 * Holds one comment with its author, counts, reply target, badge and child replies; it extends
 * SdkTypeBean, and its span field is transient, so Java serialization skips it.
 */
package com.raldazo.icartoon.model;

import android.text.SpannableStringBuilder;

import java.util.List;

public class CommentBean extends SdkTypeBean {
    public int id;
    /** 内容**/
    public String content;
    /** 图片**/
    public String images;
    /**用户user*/
    public CommentUserBean commentUserBean;
    /** 点赞**/
    public long supportcount;
    /** 回复数**/
    public long revertcount;
    /** 等级**/
    public String url;
    /** 用户token**/
    public int useridentifier;
    /** 评论回复对象**/
    public int replyUserId;
    /** 评论回复对象名称*/
    public String replyUserName;
    /** 父级评论id**/
    public String fatherid;
    /**点赞状态*/
    public int issupport;
    /** 拼接后的内容**/
    public transient SpannableStringBuilder contentSpan;
    /**
     * Creation time as a long.
     */
    public long createtime;
    /**对象id*/
    public long ssid;
    /**
     * Type of the object that ssid points at; the pair identifies what was commented on.
     */
    public int ssidtype;
    public String title;
    /** 精华**/
    public int iselite;
    public int istop;
    /**
     * RelateId and relateInfo are strings, like the relateId and relateInfo that CommentPostBean
     * sends.
     */
    public String RelateId;
    public String relateInfo;
	/** 楼层**/
	public String floor_desc;
	/** 用于显示评论的label*/
	public UserWearBadgeBean userWearBadgeBean;
	/** 回复评论用**/
	public List<ChildrenCommentBean> childrenCommentBeans;
	/** 发表微信端类型**/
	public String device_tail;
}
