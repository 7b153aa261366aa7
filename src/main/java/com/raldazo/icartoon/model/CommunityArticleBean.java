/*
 * One community post with its star, author, counts and follow, elite and top flags; it extends
 * SdkTypeBean and uses capitalised field names.
 */
package com.raldazo.icartoon.model;

import android.text.SpannableStringBuilder;

public class CommunityArticleBean extends SdkTypeBean {
    public int Id;
    public int StarId;
    public int UserType;
    public String Title;
    public String Content;
    public String StarName;
    public String Images;
    public String UserName;
    public long SupportNum;
    public long ReplyNum;
	/** 是否显示**/
    public int IsSupport;
    public int UserIdentifier;
    /** 0:假数据；1:rss写入；2:后台auxInfo.php写入；3:icartoon日更新段子脚本写入；4:隙间无双后台运营**/
    public int NoticeType;

    /** 是否关注：0-未关注，1-已关注；**/
    public int IsFocus;
    /**
     * Author profile as a CommentUserBean, the same type CommentBean uses for its author.
     */
    public CommentUserBean userBean;
	/** 精华**/
    public int IsElite;
    public long CreateTime;
    public long UpdateTime;
    /** 是否置顶首页；**/
    public int IsTop;
    public int StarUserId;

    /**
     * Rendered text, transient so Java serialization skips it.
     */
    public transient SpannableStringBuilder contentSpan;

}
