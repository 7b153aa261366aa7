/*
 * A user's role record in a circle or a comic, chosen by relation_type, with level, role name and
 * follow state.
 */
package com.raldazo.icartoon.model;

public class CircleDetailInfoBean {
    public int id;
    public String user_id;
    public int relation_id;
    public int relation_type;//1.圈子 2,漫画
    public int role_id;
    public int user_level;
    public String role_type;//"role_type":1, //0、团队用户 1、普通用户 2、大v
    public String user_name;
    public String user_sign;
    public String create_time;
    public int status;
    public boolean is_follow_me;
    public String role_name;
    public int role_ordernum;//角色等级
}
