/*
 * Holds one recommended user for the circle feed: id, name, description, level as text, a follow
 * flag and nested role info.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * 圈子推荐用户Bean
 */
public class CircleRecommendUserBean implements Serializable {

    /**
     * target_id : 67
     * target_name : test222
     * target_desc : 
     * ulevel : 2
     * isfollow : 1
     */

    public int target_id;
    public String target_name;
    public String target_desc;
    public String ulevel;
    /**
     * Follow state as an int; the sample above shows 1.
     */
    public int isfollow;
	public CircleUserRoleInfoBean userRoleInfo;
}
