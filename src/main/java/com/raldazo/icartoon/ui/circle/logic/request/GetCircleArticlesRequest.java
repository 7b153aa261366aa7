/*
 * The circle post list's parameters are held here. The filters default to 0, meaning neither the
 * essence nor the water list is asked for. Paging starts at page 1 with 20 posts, newest first.
 * GetTopicArticlesRequest extends this class and reuses every field for topic lists.
 */
package com.raldazo.icartoon.ui.circle.logic.request;

/**
 * 描述：圈子帖子列表 (comt_getsatellitebystarid). isElite 1 lists the essence posts, isWater 1 the
 * "water" posts; orderType is "updatetime" (newest first) or "supportnum" (most liked first).
 */
public class GetCircleArticlesRequest extends CircleBaseRequest {

    private int circleId;
    private int isElite;
    private int isWater;
    /**
     * Any other string is stored unchecked. Only "updatetime" and "supportnum" are the orders
     * named for this request.
     */
    private String orderType = "updatetime";
    /**
     * Pages count from 1, not 0.
     */
    private int page = 1;
    private int size = 20;

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public int getIsElite() {
        return isElite;
    }

    public void setIsElite(int isElite) {
        this.isElite = isElite;
    }

    public int getIsWater() {
        return isWater;
    }

    public void setIsWater(int isWater) {
        this.isWater = isWater;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
