/*
 * Banner request whose item count is four unless setCount changes it.
 */
package com.raldazo.icartoon.ui.circle.logic.request;

/**
 * 描述：圈子推荐banner
 */
public class GetRecommendBannerRequest extends CircleBaseRequest {
    private int count=4;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
