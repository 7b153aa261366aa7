/*
 * Summary of a comic for display: id, name, description, links, latest chapter, update time, type
 * names, view count and rating.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * icartoon详细
 *
 */
public class ComicInfoBean implements Serializable {
	public String comic_id;
	public String comic_name;
	/** 描述**/
	public String content;
	public String url;
	public String img_url;
	/** 最新**/
	public String last_comic_chapter_name;
	public long update_time;
	public List<String> comic_type;
	public String total_view_num;

	/**
	 * Two rating fields, an int and a float; the class does not tie them together.
	 */
	public int pingfen;
	public float score;
}
