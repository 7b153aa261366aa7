package com.raldazo.icartoon.ui.circle.logic.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：删除帖子 (comt_deletesatellite): the post and the circles it was posted to (sent as a JSON
 * array).
 */
public class DeleteArticleRequest extends CircleBaseRequest {

    private long articleId;
    private final List<Integer> starIds = new ArrayList<>();

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public List<Integer> getStarIds() {
        return starIds;
    }

    public void setStarIds(List<Integer> starIds) {
        this.starIds.clear();
        if (starIds != null) {
            this.starIds.addAll(starIds);
        }
    }
}
