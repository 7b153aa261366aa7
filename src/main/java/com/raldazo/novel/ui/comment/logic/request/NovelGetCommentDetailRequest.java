/*
 * Request for one comment's details, carrying the comment id and an operate time on top of the
 * base user fields; both stay 0 until set.
 */
package com.raldazo.novel.ui.comment.logic.request;

public class NovelGetCommentDetailRequest extends NovelBaseRequest {


    private int commentId;
    private long opreateTime;

    public long getOpreateTime() {
        return opreateTime;
    }

    public void setOpreateTime(long opreateTime) {
        this.opreateTime = opreateTime;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }
}
