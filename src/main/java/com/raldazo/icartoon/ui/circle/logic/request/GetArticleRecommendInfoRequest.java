/*
 * Recommendation request for topic posts that adds circle ids, an article id and a user id to the
 * shared circle parameters.
 */
package com.raldazo.icartoon.ui.circle.logic.request;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：获取推荐板块话题贴接口
 */
public class GetArticleRecommendInfoRequest extends CircleBaseRequest {
    private List<Integer> circles = new ArrayList<>();
    private long articleId;
    private int userId;

    /**
     * Circle ids are sent as a JSON array string; for example, ids 3 and 7 give "[3,7]".
     */
    public String getCircles() {
        return JSON.toJSONString(circles);
    }

    /**
     * Copies the given list, so later changes to the caller's list are not seen. Passing null
     * leaves the list empty.
     */
    public void setCircles(List<Integer> circles) {
        this.circles.clear();
        if (circles != null) {
            this.circles.addAll(circles);
        }
    }

    /**
     * Skips ids already present, keeping them in the order first added.
     */
    public void addCircle(int circleId) {
        if (!circles.contains(circleId)) {
            circles.add(circleId);
        }
    }

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
