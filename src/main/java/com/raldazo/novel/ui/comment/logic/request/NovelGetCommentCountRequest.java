package com.raldazo.novel.ui.comment.logic.request;

/**
 * 评论数: the comment count of a novel (ssid), or of one chapter when relateId (the chapter id) is
 * set.
 */
public class NovelGetCommentCountRequest extends NovelBaseRequest {

    private long ssid;
    private String relateId;

    public long getSsid() {
        return ssid;
    }

    public void setSsid(long ssid) {
        this.ssid = ssid;
    }

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }
}
