/*
 * Holds one free-reading coupon and, through isAble, checks whether it applies to a given comic
 * and chapter, with its type deciding how strict the match is.
 */
package com.raldazo.icartoon.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ComicFreeCouponBean implements Serializable {
	public int id;
	public int user_id;// 用户id
	public int source_id;// 来源id,免费券获得方式id，如果为自定义，可填0
	public int source_type; // 1-商城购买;50-自定义
	public int status;// 1-未开始;2-进行中,可使用;3-已过期;4-已禁用,状态手动设置;5-使用完毕
	public long created_time;// 创建时间
	public long overdue_time;// 过期时间
	public String target_comic;// 作品id
	public String target_chapter; // 章节id
	public String target_name;// 目标名称
	public String target_subname;// 目标副名称
	public int type; // 1-通用;2-作品;3-章节

	/**
	 * Type 1 matches anything; type 2 needs a non-empty comicId equal to target_comic; type 3 also
	 * needs a non-empty chapterId equal to target_chapter; any other type gives false. E.g. type 2
	 * with target_comic "12" and comicId "12" is true for any chapter.
	 */
	public boolean isAble(String comicId, String chapterId) {
		if (type == 1) {
			return true;
		} else if (type == 2) {
			return !TextUtils.isEmpty(comicId) && comicId.equals(target_comic);
		} else if (type == 3) {
			return !TextUtils.isEmpty(comicId) && comicId.equals(target_comic) && !TextUtils.isEmpty(chapterId)
					&& chapterId.equals(target_chapter);
		}
		return false;
	}
}
