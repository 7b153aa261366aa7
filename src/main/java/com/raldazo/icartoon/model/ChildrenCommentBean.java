/*
 * A child reply under a comment, naming both the replier and the user replied to.
 */
package com.raldazo.icartoon.model;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

public class ChildrenCommentBean implements Serializable {

    public String userName;
    public int replyUserId;
    public String replyUserName;
    public int id;
    public String title;
    public String url;
    public String place;
    public int ssidtype;
    public int iswater;
    public int istop;
    public int useridentifier;
    public int ssid;
    public String images;
    public int contentlength;
    public int appid;
    public String content;
    public int createtime;
    public int updatetime;
    public String relateid;
    public String ip;
    public int revertcount;
    public int supportcount;
    public int haveimage;
    public int fatherid;
    public String device_tail;
    /**
     * Transient because SpannableStringBuilder is not Serializable; Java serialization drops it,
     * and it is null after the bean is deserialized.
     */
    public transient SpannableStringBuilder contentSpan;
}
