/*
 * Flat copy of a comment that received a reply, with flags and counters stored as ints and the
 * author held in commentUserBean.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class BeReplyCommentBean implements Serializable {


	public String id;
	public int appid;
	public int ssid;
	public String url;
	public String place;
	public String title;
	public String content;
	public String images;
	public int contentlength;
	public int useridentifier;
	public int ssidtype;
	public int iswater;
	public int istop;
	public int status;
	public String createtime;
	public String updatetime;
	public String relateid;
	public String ip;
	public int revertcount;
	public int supportcount;
	public int iselite;
	public int haveimage;
	public int fatherid;
	public CommentUserBean commentUserBean;




}
