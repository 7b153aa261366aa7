/*
 * Circle notice request that adds the circle id to the shared user parameters.
 */
package com.raldazo.icartoon.ui.circle.logic.request;

/**
 * 描述：圈子公告
 */
public class GetCircleNoticeRequest extends CircleBaseRequest {
    private int circleId;//板块id

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }
}
