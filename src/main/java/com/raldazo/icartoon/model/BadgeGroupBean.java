/*
 * One badge group, holding its display fields and the BadgeBean entries it contains.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class BadgeGroupBean implements Serializable {
	public String group_name;
	public List<BadgeBean> list;
	public String name;
	public String type;
	public int show_title;
	public int id;
	public int group_ordernum;

}
