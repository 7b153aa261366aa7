/*
 * Serializable holder for one comment or mention notice, with the sender kept in the nested
 * UserBean.
 */
package com.raldazo.icartoon.ui.im.model;

import java.io.Serializable;

/**
 * 评论通知和艾特
 */
public class CommentAndAtNoteBean implements Serializable {

    public int subtype;
    public String content;
    public UserBean user;
    public String image;
    public long create_time;
    public String title;
    public int ssid;
    public int comment_status;
    public int status;
    public int comment_id;
    public int ssidtype;
    public int satellite_status;
    public int type;

    /**
     * Static nested and Serializable itself, so it is written along with the outer bean; its uid
     * and ulevel are strings, unlike the int ids outside.
     */
    public static class UserBean implements Serializable {
        public String ulevel;
        public String uid;
        public String uname;
    }
}
