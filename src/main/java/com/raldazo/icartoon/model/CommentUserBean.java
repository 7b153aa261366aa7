/*
 * Profile of a comment's author, mostly strings, with a VIP flag and a search permission flag.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class CommentUserBean implements Serializable {
	public String Uid;
	public String Uname;
	public String IdName;
	public String RoleId;
	public String IdUrl;
	public String ApplyInfo;
	public String Ulevel;
	public boolean IsVip;
	/** 是否可以搜索：0-否，1-是**/
	public int view_keywords;

}
