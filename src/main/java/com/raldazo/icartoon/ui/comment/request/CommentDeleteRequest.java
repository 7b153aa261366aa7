/*
 * Holds commentId, ssid, fatherId and relateId; unset numbers stay 0 and relateId stays null. The
 * BaseRequest constructor fills in the user fields, so a caller only sets these four before
 * sending.
 */
package com.raldazo.icartoon.ui.comment.request;

/**
 * Deletes one comment (newcommentdel, sent as a JSON body of these getters and the user fields).
 */
public class CommentDeleteRequest extends BaseRequest {

    private int commentId;
    private long ssid;
    private int fatherId;
    /**
     * Null unless set, the only field here with no zero default.
     */
    private String relateId;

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

    public int getFatherId() {
        return fatherId;
    }

    public void setFatherId(int fatherId) {
        this.fatherId = fatherId;
    }

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }
}
