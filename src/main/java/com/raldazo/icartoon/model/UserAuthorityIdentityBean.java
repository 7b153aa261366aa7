/*
 * Holds one authority identity record. It has a related role or board chosen by relation_type,
 * plus its name, descriptions, application text and a main-site display switch.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class UserAuthorityIdentityBean implements Serializable {
    public long id;
    public String relation_id;//关联ID
    public int relation_type;//关联类型：1、角色 2、板块
    public String relation_name;
    public String description;
    public String role_name;
    public String role_authority;
    public String applyinfo;
    public int is_main_show;//是否主站展示  0：否 1：是
    public long create_time;//申请时间

}
