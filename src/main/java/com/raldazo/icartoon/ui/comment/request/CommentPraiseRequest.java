package com.raldazo.icartoon.ui.comment.request;

/**
 * Likes (status 1) or takes back the like (status 0) of one comment (newcommentsupport, JSON body).
 * is_friendid is the comment author's uid.
 */
public class CommentPraiseRequest extends BaseRequest {

    private int commentId;
    private long ssid;
    private int status = 1;
    private int is_friendid;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_friendid() {
        return is_friendid;
    }

    public void setIs_friendid(int is_friendid) {
        this.is_friendid = is_friendid;
    }
}
