package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * Every switch below defaults to 0 when not set, which the comments define as off or disabled.
 */
public class MsgConfigBean implements Serializable {

    /**
     * userid : string
     * is_msg_notice : 1
     * is_receive_push : 0
     * is_msg_illegal : 1
     */
    public String user_id;

    /**
     * is_receive_push : 是否启用推送接收 0：关闭 1：打开
     */
    public int is_receive_push;

    /**
     * is_msg_notice : 是否启用系统消息 0：关闭 1：打开
     */
    public int is_msg_notice;

    /**
     * is_msg_illegal : 是否启用非法信息提示 0：关闭 1：打开
     */
    public int is_msg_illegal;

    /**
     * 非法封禁提醒	0：禁用 1：开启
     */
    public int is_illegal;
    /**
     * 是否接受陌生人私信	0：禁用 1：开启
     */
    public int is_receive_stranger;
    /**
     * 是否接受@好友	0：禁用 1：开启
     */
    public int is_receive_at;
    /**
     * 评论回复提醒	0：禁用 1：开启
     */
    public int is_comment_notice;

    /**
     * 关注好友提醒	0：禁用 1：开启
     */
    public int is_follow_notice;
}
