/*
 * Holds one badge's data and chooses which image URL to show for it. Both icon getters prefer
 * badge_level_images over badge_icon and return an empty string when neither set has a usable URL.
 */
package com.raldazo.icartoon.model;

import android.text.TextUtils;

import java.io.Serializable;

public class BadgeBean implements Serializable {

	public boolean isWearBadge;
	public int selceterPostion;

	public long created_time;
	public long last_gottime;
	public long overdue_time;
	public int badge_id;
	public int badge_group;
	public String user_id;
	public int status;
	public String badge_name;
	public String name;
	public String description;
	public int has_badge;
	public int badge_type;
	public int badge_level_id;
	public String badge_level_icon;
	public int badge_level_incr;
	public int badge_level;
	public String card_field;

	public static class BadgeIcon implements Serializable {
		public String img_on;
		public String img_off;
	}

	public BadgeIcon badge_level_images;
	public BadgeIcon badge_icon;

	/**
	 * Uses the level images only when both img_on and img_off are non-empty, and otherwise applies
	 * the same test to badge_icon. has_badge 1 selects img_on and any other value selects img_off,
	 * so has_badge 0 with full level images returns badge_level_images.img_off.
	 */
	public String getBadgeIcon() {
		if (badge_level_images != null && !TextUtils.isEmpty(badge_level_images.img_on) && !TextUtils.isEmpty(badge_level_images.img_off)) {
			return has_badge == 1 ? badge_level_images.img_on : badge_level_images.img_off;
		} else if (badge_icon != null && !TextUtils.isEmpty(badge_icon.img_on) && !TextUtils.isEmpty(badge_icon.img_off)) {
			return has_badge == 1 ? badge_icon.img_on : badge_icon.img_off;
		}
		return "";
	}

	/**
	 * Needs only img_on to be non-empty, so a set that lacks img_off still qualifies here.
	 */
	public String getBadgeOnIcon() {
		if (badge_level_images != null && !TextUtils.isEmpty(badge_level_images.img_on))
			return badge_level_images.img_on;
		else if (badge_icon != null && !TextUtils.isEmpty(badge_icon.img_on)) return badge_icon.img_on;
		return "";
	}
}
