package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * 分类
 */
public class ComicClassBean implements Serializable {
	/** 0=男生、1=女生**/
	public int topnum;
	/** 标签id**/
	public int id;
	/** 标签名**/
	public String name;
	/** 标签地址 - 废弃**/
	public String urlid;
	/** 标签顺序**/
	public int ordernum;
	/** 状态判断**/
	public int status;
	/**非0：不显示在首页、标签页里面**/
	public int father_id;
	/** 显示方式: 1、仅首页显示；2、仅20w用户显示；3、首页和20w都显示**/
	public int show_type;
	/** 标签封面**/
	public String cover;
}
