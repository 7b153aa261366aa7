/*
 * One purchased chapter in purchase history, with its amounts kept as strings.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class BuyComicHistoryChapterBean implements Serializable {
	public int topic_order_num;//第几话
	public long create_time;
	public String diamonds;
	public String coin;
	public String chapter_id;
	public String rule;
	public String chapter_name;
	public String chapter_domain;
}
