package com.raldazo.novel.ui.comment.logic.request;

/**
 * 评论点赞/取消点赞: sent whole as the JSON body of newcommentsupport (PUT). status 1 praises,
 * 0 takes the praise back.
 */
public class NovelCommentPraiseRequest extends NovelBaseRequest {

    private int commentId;
    private long ssid;
    private int status;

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
}
