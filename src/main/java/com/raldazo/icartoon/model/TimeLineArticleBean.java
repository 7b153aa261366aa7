package com.raldazo.icartoon.model;

import java.io.Serializable;

public class TimeLineArticleBean implements Serializable {
    public int type;//1-帖子 2-回复 3-活动 4-专题
    public int target_id;
    public int user_id;//状态可用时，表示comment_user_id， 状态和可用或有内容、图片其中一个时，标识发布user_id
    public int status;//！=0下列参数无值 1-可用、2-无权限、3-已删除、 4-已屏蔽
    public int target_user_id;
    public int source_id;
    public long create_time;
    /**
     * Must hold a Serializable value, or Java serialization of this bean fails.
     */
    public CircleArticleBean satellite;
}
