package com.raldazo.icartoon.ui.circle.logic.request;

/**
 * 描述：话题帖子列表 (comt_getsatellitebytopicid): the circle post list's filters and paging, for a
 * topic.
 */
public class GetTopicArticlesRequest extends GetCircleArticlesRequest {

    private int topicId;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
}
