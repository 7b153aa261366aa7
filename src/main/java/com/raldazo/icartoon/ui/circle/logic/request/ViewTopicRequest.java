/*
 * The topic view count request holds the topic id, which is 0 until set.
 */
package com.raldazo.icartoon.ui.circle.logic.request;

/**
 * 描述：话题浏览计数 (comt_viewstat).
 */
public class ViewTopicRequest extends CircleBaseRequest {

    private int topicId;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
}
