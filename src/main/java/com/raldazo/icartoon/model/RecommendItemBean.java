/*
 * Plain serializable row carrying a comic's name, author, id and latest chapter name as strings.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class RecommendItemBean implements Serializable {
	private static final long serialVersionUID = -5808697156899704462L;

	public String comic_name;
	public String author;
	public String comic_id;// 条漫ID

	public String last_chapter_name;// 更新内容
}
