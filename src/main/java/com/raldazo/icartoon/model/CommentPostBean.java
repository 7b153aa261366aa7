/*
 * The fields sent when posting a comment or reply: target ssid and type, text, images, parent id
 * and the focus-related ids.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class CommentPostBean implements Serializable {
	public int ssidType;
	public long ssid;
	/** 评论内容**/
	public String content;
	public String userid;
	public String title;
	public String url;
	public int is_friendid;
	public int fatherid;
	public List<String> images;

	/**
	 * Start as empty strings, not null.
	 */
	public String relateId = "";
	public String relateInfo = "";

	/** 归属用户---focus_message**/
	public String selfName = "";
	/**
	 * The numeric extras start at 0.
	 */
	public int opreateId = 0;
	/** focus star id**/
	public int starId = 0;
	/** focus 评论stars id**/
	public long satelliteId = 0;

	/** 被回复用户id--评论回复**/
	public String replyName  ;
	public String device_tail;
}
