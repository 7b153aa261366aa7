/*
 * Collects the details of a click in the circle screens into one serializable object. The
 * constructors record the clicked element's text and, when given a View, its screen position.
 * addCommunity and addTopic can be called several times to gather names and ids as comma-separated
 * lists.
 */
package com.raldazo.icartoon.model.umeng;

import android.text.TextUtils;
import android.view.View;

import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleTopicBean;

import java.io.Serializable;

public class UmengCircleClickBean implements Serializable {
    public String user_id;
    public String element_text;
    public String element_position;
    public int post_id;//帖子id
    public int comment_id;//评论id
    public String topic_name; //主题名
    public String topic_id;//主题id
    public String community_name;//社区名
    public String community_id;//社区id
    public String comic_name;//漫画名
    public String comic_id;//漫画的id

    public UmengCircleClickBean() {
    }

    public UmengCircleClickBean(String elementText) {
        element_text = elementText;
    }

    public UmengCircleClickBean(View v, String elementText) {
        element_text = elementText;
        setElementPosition(v);
    }

    /**
     * The position is stored as "x,y" from getLocationOnScreen, for example "120,640"; a null view
     * leaves element_position unchanged.
     */
    public void setElementPosition(View v) {
        if (v != null) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            element_position = location[0] + "," + location[1];
        }
    }

    /**
     * A null bean is ignored. The first call sets the fields and later calls append after a comma,
     * so ids 3 then 7 give "3,7". Name and id are appended together, so the nth name belongs with
     * the nth id.
     */
    public void addCommunity(CircleInfoBean circleInfoBean) {
        if (circleInfoBean == null) {
            return;
        }
        if (TextUtils.isEmpty(community_name)) {
            community_name = circleInfoBean.name;
        } else {
            community_name += "," + circleInfoBean.name;
        }

        if (TextUtils.isEmpty(community_id)) {
            community_id = String.valueOf(circleInfoBean.id);
        } else {
            community_id += "," + circleInfoBean.id;
        }
    }

    /**
     * Follows the same rules as addCommunity, applied to topic_name and topic_id.
     */
    public void addTopic(CircleTopicBean topicBean) {
        if (topicBean == null) {
            return;
        }
        if (TextUtils.isEmpty(topic_name)) {
            topic_name = topicBean.name;
        } else {
            topic_name += "," + topicBean.name;
        }

        if (TextUtils.isEmpty(topic_id)) {
            topic_id = String.valueOf(topicBean.id);
        } else {
            topic_id += "," + topicBean.id;
        }
    }
}
