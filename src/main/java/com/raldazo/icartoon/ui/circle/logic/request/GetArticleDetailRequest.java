/*
 * The single parameter of the post detail request is held here: the post's long id, which is 0
 * until set.
 */
package com.raldazo.icartoon.ui.circle.logic.request;

/**
 * 描述：帖子详情 (comt_getsatellitedetail).
 */
public class GetArticleDetailRequest extends CircleBaseRequest {

    private long articleId;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }
}
