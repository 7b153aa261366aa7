/*
 * Holds the fields of one new comment or reply, on top of the user fields the BaseRequest
 * constructor fills in. The caller sets what it needs and leaves the rest at their defaults: 0 for
 * numbers, null for text, an empty string for selfName and an empty image list. Images live in a
 * private list that setImages replaces and getImages serializes each time it is read.
 */
package com.raldazo.icartoon.ui.comment.request;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * A new comment or reply (newcommentadd, JSON body; fatherId also goes into the URL). fatherId is
 * the comment replied to, 0 for a top-level comment; images are the uploaded OSS keys, sent as a
 * JSON array string.
 */
public class CommentPublicRequest extends BaseRequest {

    private long ssid;
    private int fatherId;
    private String title;
    private String content;
    /**
     * Final and owned by this request: setImages copies the caller's entries in, so changing the
     * caller's list afterwards does not change this request.
     */
    private final List<String> images = new ArrayList<>();
    private String url;
    private String replyName;
    /**
     * The only text field with a non-null default, so getSelfName returns an empty string unless
     * null is set explicitly.
     */
    private String selfName = "";
    private int opreateId;
    private int starId;
    private long satelliteId;
    private String relateId;
    private String device_tail;
    private String atuids;          // @ 的 uid, 逗号分隔
    private int is_friendid;

    public long getSsid() {
        return ssid;
    }

    public void setSsid(long ssid) {
        this.ssid = ssid;
    }

    public int getFatherId() {
        return fatherId;
    }

    public void setFatherId(int fatherId) {
        this.fatherId = fatherId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Built on every call with fastjson: no images gives the text [], and two keys a and b give
     * ["a","b"].
     */
    public String getImages() {
        return JSON.toJSONString(images);
    }

    /**
     * Replaces rather than appends: the old keys are cleared first, and a null list leaves no
     * images.
     */
    public void setImages(List<String> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getSelfName() {
        return selfName;
    }

    public void setSelfName(String selfName) {
        this.selfName = selfName;
    }

    public int getOpreateId() {
        return opreateId;
    }

    public void setOpreateId(int opreateId) {
        this.opreateId = opreateId;
    }

    public int getStarId() {
        return starId;
    }

    public void setStarId(int starId) {
        this.starId = starId;
    }

    public long getSatelliteId() {
        return satelliteId;
    }

    public void setSatelliteId(long satelliteId) {
        this.satelliteId = satelliteId;
    }

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public String getDevice_tail() {
        return device_tail;
    }

    public void setDevice_tail(String device_tail) {
        this.device_tail = device_tail;
    }

    public String getAtuids() {
        return atuids;
    }

    public void setAtuids(String atuids) {
        this.atuids = atuids;
    }

    public int getIs_friendid() {
        return is_friendid;
    }

    public void setIs_friendid(int is_friendid) {
        this.is_friendid = is_friendid;
    }
}
