package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * An entry of a user's activity feed. type tells what happened (scored, recommended, voted,
 * created a book, 35 joined a star circle, 36 posted ...); target_id is the comic, star or post
 * concerned. communityStarBean / communityArticleBean are looked up locally for types 35 / 36.
 */
public class ItemDynamicBean implements Serializable {
    public int type;
    public int target_id;
    public String target_name;
    public String content;
    public long create_time;
    public UserInfoBean user;
    public ComicDataBean comicdata;
    public BookBean book;
    public CommunityStarBean communityStarBean;
    public CommunityArticleBean communityArticleBean;

    public static class UserInfoBean implements Serializable {
        public String Uid;
        public String Uname;
        public String Usign;
        public int Ulevel;
        public int isvip;
    }

    public static class ComicDataBean implements Serializable {
        public long comicid;
        public String comicname;
        public String pingfen;
        public long shoucang;
        public long tuijian;
        public long yuepiao;
        public long share;
    }

    public static class BookBean implements Serializable {
        public long bookid;
        public String bookname;
    }
}
