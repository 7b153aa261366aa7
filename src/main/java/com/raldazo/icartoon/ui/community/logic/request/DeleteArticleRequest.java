/*
 * Request body that names one post to delete by two integer ids, the community id and the post id,
 * added to whatever BaseRequest carries; both ids stay 0 until set.
 */
package com.raldazo.icartoon.ui.community.logic.request;

import com.raldazo.icartoon.ui.comment.request.BaseRequest;

public class DeleteArticleRequest extends BaseRequest {

    private int starId;         //社区id
    private int satelliteId;    //动态id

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
}
