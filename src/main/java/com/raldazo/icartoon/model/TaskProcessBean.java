package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * Unset int fields stay 0, so an unfilled can_award reads as not claimable.
 */
public class TaskProcessBean implements Serializable{
    public String user_id;
    public int trigger_type;//触发类型 1=>注册，2=>登录，3=>阅读漫画，4=>分享漫画，5=>分享小说, 6=>评论，7=>写星评，8=>签到，9=>小说阅读，10=>加好友，11=>求更新， 12=>打赏动态，13=>发布动态，14=>转发动态，15=>点赞动态，16=>评论动态
    public int current_value;//当前进度值 
    public int can_award;//是否可以领取 0=>否（默认），1=>是
    public int task_id;//任务ID
}
