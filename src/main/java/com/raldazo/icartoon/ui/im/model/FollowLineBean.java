/*
 * Serializable holder for one follow relation: the user as both a nested CommentUserBean and flat
 * fields, plus the status codes listed beside status.
 */
package com.raldazo.icartoon.ui.im.model;

import com.raldazo.icartoon.model.CommentUserBean;

import java.io.Serializable;

/**
 * 关注
 */
public class FollowLineBean implements Serializable {

    public int user_id;
    public int productlineid;
    public CommentUserBean user;
    public int follow_status;
    public long create_time;
    public int status;    //关注和粉丝：1=都发，仅关注为2，仅粉丝为3，都没为4
    public int isfans;                    //是否粉丝
    public int relation_id;
    public int ulevel;
    public int isvip;
    public int usex;
    public String uname;
    public String usign;
}
