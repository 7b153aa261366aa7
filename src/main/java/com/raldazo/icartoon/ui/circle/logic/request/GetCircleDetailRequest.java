/*
 * Circle detail request that adds the circle id to the base parameters.
 */
package com.raldazo.icartoon.ui.circle.logic.request;

/**
 * 描述：圈子详情
 */
public class GetCircleDetailRequest extends CircleBaseRequest {
    private int circleId;//板块id

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }
}
