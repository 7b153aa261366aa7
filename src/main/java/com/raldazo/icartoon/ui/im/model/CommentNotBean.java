/*
 * Serializable notice record whose private fields are reached only through getter and setter pairs
 * that store and return values as given, without checks or conversion. It holds two sets of sender
 * data, the flat comment_user_id and comment_user_name and the nested CommentUserBean user, and
 * two times, comment_time and create_time; nothing here keeps them in step. A styled copy of the
 * content can be cached in contentSpannable, which is also public.
 */
package com.raldazo.icartoon.ui.im.model;

import android.text.SpannableStringBuilder;

import com.raldazo.icartoon.model.CommentUserBean;

import java.io.Serializable;

/**
 * 评论通知和艾特
 */
public class CommentNotBean implements Serializable {

    /**
     * Ids here are int, so values above 2147483647 cannot be held, while both time fields are
     * long.
     */
    private int comment_user_id;
    private long comment_time;
    private String title;
    private String comment_user_name;
    private int ssidtype;
    private int ssid;
    private CommentUserBean user;
    private int fatherid;
    private int satellite_status;
    private int comment_status;
    private String content;

    private int user_id;
    private int comment_id;
    private int type;
    private int status;
    private long create_time;
    private String image;

    /**
     * Transient: Java serialization skips it, so a deserialized copy has it null and must rebuild
     * it from content.
     */
    public transient SpannableStringBuilder contentSpannable;


    /**
     * Each accessor below is a plain read or write of one field; calling a setter twice keeps only
     * the last value.
     */
    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getComment_user_id() {
        return comment_user_id;
    }

    public void setComment_user_id(int comment_user_id) {
        this.comment_user_id = comment_user_id;
    }

    public long getComment_time() {
        return comment_time;
    }

    public void setComment_time(long comment_time) {
        this.comment_time = comment_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment_user_name() {
        return comment_user_name;
    }

    public void setComment_user_name(String comment_user_name) {
        this.comment_user_name = comment_user_name;
    }

    public int getSsidtype() {
        return ssidtype;
    }

    public void setSsidtype(int ssidtype) {
        this.ssidtype = ssidtype;
    }

    public int getSsid() {
        return ssid;
    }

    public void setSsid(int ssid) {
        this.ssid = ssid;
    }

    /**
     * Returns the stored reference itself, so changes made through it are seen by this bean.
     */
    public CommentUserBean getUser() {
        return user;
    }

    public void setUser(CommentUserBean user) {
        this.user = user;
    }

    public int getFatherid() {
        return fatherid;
    }

    public void setFatherid(int fatherid) {
        this.fatherid = fatherid;
    }

    public int getSatellite_status() {
        return satellite_status;
    }

    public void setSatellite_status(int satellite_status) {
        this.satellite_status = satellite_status;
    }

    public int getComment_status() {
        return comment_status;
    }

    public void setComment_status(int comment_status) {
        this.comment_status = comment_status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns null until setContentSpannable or a direct field write supplies a value; nothing
     * here derives it from content.
     */
    public SpannableStringBuilder getContentSpannable() {
        return contentSpannable;
    }

    public void setContentSpannable(SpannableStringBuilder contentSpannable) {
        this.contentSpannable = contentSpannable;
    }
}
