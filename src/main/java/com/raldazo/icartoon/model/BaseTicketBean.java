/*
 * Ticket records, with constants for the two ticket kinds: 1 for monthly and 2 for recommend.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class BaseTicketBean implements Serializable{
	public static final int TICKET_TYPE_MONTH = 1;
	public static final int TICKET_TYPE_RECOMMEND = 2;
	public List<RecordBean> record;
	
}
