package com.raldazo.icartoon.ui.community.logic.request;

import com.raldazo.icartoon.ui.comment.request.BaseRequest;

/**
 * The community (star) tied to a comic (stargetcontent): relationId is the comic id.
 */
public class GetCircleContentRequest extends BaseRequest {

    private String relationId = "";

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}
