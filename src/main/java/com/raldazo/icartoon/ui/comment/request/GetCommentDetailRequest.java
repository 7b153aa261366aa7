/*
 * Carries just the id of the comment to load; the BaseRequest constructor supplies the user
 * fields.
 */
package com.raldazo.icartoon.ui.comment.request;

/**
 * One comment with its replies (newcommentgetcontent).
 */
public class GetCommentDetailRequest extends BaseRequest {

    private int commentId;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }
}
