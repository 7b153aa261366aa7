/*
 * Carries the ids that identify a comment to delete: comment, parent, ssid and relate id, on top
 * of the base user fields. Every member is a plain getter or setter, and unset ids stay 0 or null.
 */
package com.raldazo.novel.ui.comment.logic.request;

/**
 * 删除评论
 */
public class NovelCommentDeleteRequest extends NovelBaseRequest {


    private int fatherId;
    private long ssid;
    private int commentId;
    private String RelateId;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public long getSsid() {
        return ssid;
    }

    public void setSsid(long ssid) {
        this.ssid = ssid;
    }

    public void setFatherId(int fatherId) {
        this.fatherId = fatherId;
    }

    public int getFatherId() {
        return fatherId;
    }

    public String getRelateId() {
        return RelateId;
    }

    public void setRelateId(String relateId) {
        RelateId = relateId;
    }
}
