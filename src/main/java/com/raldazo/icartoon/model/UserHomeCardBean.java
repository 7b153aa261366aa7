package com.raldazo.icartoon.model;

import java.io.Serializable;

public class UserHomeCardBean implements Serializable {
    public int type;//1-帖子 2-回复 3-活动 4-专题
    public int target_id;
    public int user_id;
    public int status;//！=0下列参数无值 1-可用、2-无权限、3-已删除、 4-已屏蔽
    public int target_user_id;
    public int source_id;//原贴id
    public long create_time;
    /**
     * Same shape as TimeLineArticleBean; keep the type and status codes in step with it.
     */
    public CircleArticleBean satellite;
}
