/*
 * Holds one comic's details: identity and text fields, type tags, chapter list, read positions,
 * many charge flags and a few view flags. It implements Serializable with a fixed
 * serialVersionUID, so the class can gain fields while serialized instances still load. Nothing in
 * the class reads its fields; it only stores them.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComicBean implements Serializable {

	/**
	 * Fixed so Java serialization keeps accepting saved instances after fields change; altering it
	 * makes older serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -3590346938250469086L;
	public String comic_id;
	public String comic_name;
	public String comic_author;
	public String comic_media;
	public String comic_notice;
	public String comic_copyright;
	public String comic_type;
	public String comic_desc;
	public String comic_share_url;
	public List<ComicTypeNew> comic_type_new;
	public List<ChapterListItemBean> comic_chapter;
	public int copyright_type;
	public String copyright_type_cn;
	public int readtype;
	/**
	 * Starts true on every new instance, unlike the other booleans here, which default to false.
	 */
	public boolean isShowCall = true;
	public boolean isTooBig;
	public boolean isMEmpty;
	/** 倒序首次阅读位置（服务器返回）**/
	public int lastReadPisitionDesc;
	/** 正序首次阅读位置（服务器返回）**/
	public int lastReadPisitionAsc;
	/** 阅读的章节id**/
	public String readChapterId;
	public long servicetime;

	/** 0 未知，1 手动，2 系统，3 定时； **/
	public String charge_status;
	/**
	 * The charge_ ints that follow are plain stored values; the class attaches no logic to them.
	 */
	public int charge_paid;
	public int charge_coin_free;
	public int charge_game_free;
	public int charge_advertise_free;
	public int charge_spread_free;
	public int charge_lottery_free;
	/** 限时免费**/
	public int charge_limittime_paid;
	public int charge_limittime_free;
	/** 一折限免**/
	public int charge_limitline_paid;
	public int charge_limitline_free;
	/** vip免费**/
	public int charge_vip_free;
	public int charge_truetime_free;
	public int charge_coupons_free;
	/** 免费券 id复制来**/
	public int charge_credit_paid;
	/** 其他支付限免**/
	public int charge_others_paid;
	// 4 8 六
	public int charge_six_card;
	public int charge_eight_card;
	public int charge_four_card;
	/** 书籍开启6折及以下折扣 不为0 才算开启了6折**/
	public int charge_share_free;

	/**
	 * Declared as ArrayList, a concrete type that is itself Serializable, unlike the List
	 * interface.
	 */
	public ArrayList<String> cover_list;
	/** 更新时间**/
	public String update_status_str;


	public int isshowdata = 1;/** 1显示 2不显示 后台控制**/

	/**热度*/
	public long renqi;
	/**点赞*/
	public long shoucang;
	/**所需金icartoon**/
	public int allprice;
	/**更新时间**/
	public long update_time;

	/**
	 * Id of the latest chapter, a string like comic_id.
	 */
	public String last_chapter_id;
	/** 背景色；默认：00000000**/
	public String background_color;

	/** 状态 1 连载中 2 完结， 3 停更中；**/
	public int comic_status;
}
