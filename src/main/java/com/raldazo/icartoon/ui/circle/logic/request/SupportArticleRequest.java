package com.raldazo.icartoon.ui.circle.logic.request;

/**
 * 描述：帖子点赞 (comt_supportsatellite): status 1 likes the post, 0 takes the like back;
 * useridentifier is the post author's uid (sent as is_friendid).
 */
public class SupportArticleRequest extends CircleBaseRequest {

    private long articleId;
    private int status = 1;
    private int useridentifier;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUseridentifier() {
        return useridentifier;
    }

    public void setUseridentifier(int useridentifier) {
        this.useridentifier = useridentifier;
    }
}
