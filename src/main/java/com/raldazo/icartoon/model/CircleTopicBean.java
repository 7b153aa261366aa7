package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * 圈子话题bean
 */
public class CircleTopicBean implements Serializable {
    /**
     * id : 46
     * name : 哈哈哈
     * cover : 哈哈哈
     * desc : 哈哈哈哈1321
     * type : 2
     * order_num : 0
     * status : 1
     * default_tab : 0
     * created_time : 1570692635
     * updated_time : 1570695546
     * satellite_num : 3
     * view_count : 14
     * follow_count : 0
     * productline_ids : 0,1,2,3
     */

	public int id;
	public String name;
	public String cover;
	public String desc;
	public int type;
	public int order_num;
	public int status;
	public int default_tab;
	public long created_time;
	public long updated_time;
	/**
	 * The three counts are long, not int.
	 */
	public long satellite_num;
	public long view_count;
	public long follow_count;
	/** 当前产品线**/
	public String productline_ids;
	/** 是否关注0-未关注 1-已关注**/
	public int IsFocus;
	/** 是否关注-1:没有关注过 0:取消关注 大于0:正在关注**/
	public int has_follow;

}
