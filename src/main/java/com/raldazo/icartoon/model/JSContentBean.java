/*
 * Holds a downloaded script's text and URL with its site id, download time, charset and site name.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * 
 * 类描述:网站JS下载结果
 */
public class JSContentBean implements Serializable{

	public String jsContent;
	public String jsUrl;
	public String siteId;
	public long downTime;
	public String charset;
	public String sitename;

	public JSContentBean() {
	}
	
	/**
	 * Leaves downTime at 0 and charset and sitename null for callers to fill.
	 */
	public JSContentBean(String jsContent, String jsUrl, String siteId) {
		super();
		this.jsContent = jsContent;
		this.jsUrl = jsUrl;
		this.siteId = siteId;
	}


}
