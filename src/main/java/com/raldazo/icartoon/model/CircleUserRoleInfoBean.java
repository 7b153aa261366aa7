/*
 * The role a user holds: user and role ids, role name, description and image URL, in a
 * Serializable bean.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * 用户角色信息
 */
public class CircleUserRoleInfoBean implements Serializable {
    public int user_id;
    public int role_id;
    public String role_name;
    public String role_desc;
	public String role_img_url;
}
