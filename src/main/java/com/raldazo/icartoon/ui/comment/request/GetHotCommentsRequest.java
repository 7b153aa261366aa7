package com.raldazo.icartoon.ui.comment.request;

/**
 * One page of the hot comments of a subject (comt_gethotscomment); contentType says which kind of
 * content the subject is (0 comic, 3 post or game).
 */
public class GetHotCommentsRequest extends GetCommentsRequest {

    private int contentType;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
