/*
 * Request for withdrawing a like on one post: community id, post id, a title field, and a status
 * fixed at false.
 */
package com.raldazo.icartoon.ui.community.logic.request;

import com.raldazo.icartoon.ui.comment.request.BaseRequest;

public class SupportArticleCancelRequest extends BaseRequest {


    private int starId;//社区id
    private int satelliteId;//动态id
    /**
     * Has no setter, so every instance carries false; SupportArticleRequest is identical apart
     * from this default.
     */
    private Boolean status = false;
    private String titel;

    /**
     * Returns the value as the text "false" rather than a Boolean.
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
