/*
 * Holds the user's bound-account values as four strings, one per field.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class BindUserBean implements Serializable {

	public String qq;
	public String weixin;
	public String sina;
	public String mkxq;

}
