/*
 * Request body for a verification code: a fixed application id, a verification type, a list of
 * font points and a user identifier. The constructor fills appId and userIdentifier, and the class
 * exposes getters and setters for the rest.
 */
package com.raldazo.icartoon.model;

import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.ui.comment.request.FontPoints;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述:手机验证码
 */
public class ImageCode implements Serializable{
 
	private String appId;//应用唯一标识 (必填且不为空)
	
	/***
	 * 验证类型
	 */
	private int verificaType;
	
	/**
	 * Starts as an empty list, so getFontPoints returns a list that callers can add to directly,
	 * unless setFontPoints replaces it.
	 */
	private List<FontPoints> fontPoints = new ArrayList<FontPoints>();
	
	private String userIdentifier;//用户唯一标识 (必填且不为空)

	/**
	 * appId is set only here, by turning Constants.comment_appid into a String, and has no setter;
	 * userIdentifier starts empty rather than null.
	 */
	public ImageCode() {
		this.appId = Constants.comment_appid+"";
		this.userIdentifier = "";
	}




	public int getVerificaType() {
		return verificaType;
	}

	public void setVerificaType(int verificaType) {
		this.verificaType = verificaType;
	}

	public List<FontPoints> getFontPoints() {
		return fontPoints;
	}

	public void setFontPoints(List<FontPoints> fontPoints) {
		this.fontPoints = fontPoints;
	}

	public String getUserIdentifier() {
		return userIdentifier;
	}

	public void setUserIdentifier(String userIdentifier) {
		this.userIdentifier = userIdentifier;
	}

	public String getAppId() {
		return appId;
	}
}
