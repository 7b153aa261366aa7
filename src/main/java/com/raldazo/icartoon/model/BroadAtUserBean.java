/*
 * Holds userId and userName together with braodId.
 */
package com.raldazo.icartoon.model;

public class BroadAtUserBean {
	
	public long userId;
	public String userName;
	public long braodId;
	
}
