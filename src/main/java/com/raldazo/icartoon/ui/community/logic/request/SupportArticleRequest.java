/*
 * Request for liking one post: community id, post id, a title field, and a status fixed at true.
 */
package com.raldazo.icartoon.ui.community.logic.request;

import com.raldazo.icartoon.ui.comment.request.BaseRequest;

public class SupportArticleRequest extends BaseRequest {

    private int starId;//社区id
    private int satelliteId;//动态id
    /**
     * Has no setter here, so every instance carries true; withdrawing a like goes through
     * SupportArticleCancelRequest instead.
     */
    private Boolean status = true;//是否点赞 当前用户对动态的操作 1.true点赞2.false取消点赞
    private String titel;

    /**
     * Returns the value as the text "true" rather than a Boolean.
     */
    public String getStatus() {
        return status.toString();
    }

    public int getStarId() {
        return starId;
    }

    public void setStarId(int starId) {
        this.starId = starId;
    }

    public int getSatelliteId() {
        return satelliteId;
    }

    public void setSatelliteId(int satelliteId) {
        this.satelliteId = satelliteId;
    }

    public String getTitel() {
        return titel;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }
}
