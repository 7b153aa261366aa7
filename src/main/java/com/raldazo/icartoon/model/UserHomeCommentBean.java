/*
 * Holds one comment from a user's home page, with a nested ComicBean for the commented topic and a
 * SatelliteBean for the quoted post. The three SpannableStringBuilder fields are transient, so
 * Java serialization drops them and they come back null, while the plain content, title and images
 * strings survive.
 */
package com.raldazo.icartoon.model;

import android.text.SpannableStringBuilder;

import java.io.Serializable;
import java.util.List;

public class UserHomeCommentBean implements Serializable {
    public int fatherid;
    public int supportcount;
    public int replyUserId;
    /**
     * id and relateid are Strings, while fatherid, ssid and replyUserId are ints, so comparing ids
     * across them needs a conversion.
     */
    public String id;
    public String relateid;
    public int appid;
    public int useridentifier;
    public long createtime;
    public long updatetime;
    public String content;
    public int status;
    public String device_tail;
    public String ip;
    public String place;
    public String title;
    public int revertcount;
    public int iswater;
    public int istop;
    public int iselite;
    public int ssid;//评论的主贴id
    public int contentlength;
    /**
     * images is a single String. Unlike TimeLineCommentBean, this class keeps no parsed list, and
     * nothing here splits the string.
     */
    public String images;
    public int haveimage;
    public int ssidtype;
    public String url;
    public SatelliteBean satellite;
    public transient SpannableStringBuilder contentSpan;

    /** 评论的话题 */
    public ComicBean comic;
    public int floor_num;//楼层
    public BeReplyCommentBean beReplyCommentBean;//被回复人的信息


    public static class ComicBean implements Serializable{
        public String cartoon_name;
        public String comic_feature;
        public String comic_id;
        public int status;
    }

    public static class SatelliteBean implements Serializable {
        public String title;
        public String content;
        public String images;
        public transient SpannableStringBuilder contentSpan;
        public String id;
        public List<CircleInfoBean> stars;
        public int status;//1-可用、2-无权限、3-已删除、 4-已屏蔽

        public CommentUserBean commentUserBean;

        public String imageUrl;//未赋值，为了展现引用的图片布局，列表中显示的帖子首图
        public int user_id;
        public transient SpannableStringBuilder titleSpan;
    }
}
