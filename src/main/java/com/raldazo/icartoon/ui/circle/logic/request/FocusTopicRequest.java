/*
 * The two parameters of the follow request are held here as plain ints, with no checking. Left
 * unset, both are 0, and action 0 means unfollow.
 */
package com.raldazo.icartoon.ui.circle.logic.request;

/**
 * 描述：关注话题 (comt_userfollow): action 1 follows the topic, 0 unfollows it.
 */
public class FocusTopicRequest extends CircleBaseRequest {

    private int topicId;
    private int action;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
