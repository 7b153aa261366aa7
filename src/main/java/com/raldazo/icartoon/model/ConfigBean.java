/*
 * Carries the application configuration as public fields set through fastjson, whose JSONField
 * annotation it uses, and can also be stored by Java serialization. Nested static classes group
 * related settings, and each declares its own serialVersionUID. Fields missing from the input keep
 * Java defaults, null for objects and 0 for numbers, except image_default_suffix. Serializing a
 * ConfigBean also writes every non-null nested object and list element, so their classes must be
 * Serializable too.
 */
package com.raldazo.icartoon.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfigBean implements Serializable {
	/**
	 * Changing this number makes data stored under the old one fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 4183734025341653295L;
	public List<UrlRewrite> urlRewrite;

	public int siteid;
	public String site_domain;
	public String site_notice;
	public long time;
	public int freetime_turn;
	public int detail_oldturn;
	public int detail_wordscloudturn;
	public int detail_communityturn;
	public int current_send;
	public String chapter_source;
	public String chapter_source_js;
	public String product_appkey;
	/**
	 * Keeps "-noresize" when parsing leaves it untouched, so callers get a suffix even if the key
	 * is missing.
	 */
	public String image_default_suffix = "-noresize";
	public String head_cover;
	public String news_cover;
	public String gift_cover;
	public List<ComicSortBean> comic_sort_new;
	public String emoji;
	public String sort_cover;
	public String book_shareurl;
	public List<FansCallTypeBean> influence_types;

	public UpdateAutoBean auto_update;
	public HornBean horn;
	public String cnzz_siteid;
	public List<String> satellite_color;

	public int limitlevel;
	public String hilitesatellite_desc;

	public String influence_link;
	public String ossservice;

	public String gobal_cover;

	public ImageSizeSuffixBean image_size_webp;
	public int comment_appid;
	public String comment_explain;
	public int opencomments;
	public String mkxquser;

	public String raise_desc;
	public String simyou_font;

	public String book_cover;
	public String front_cover43;
	public String front_cover;
	public String front_cover21;
	public String task_cover;
	public String task_icon;
	public String head_background_cover;
	public String readbuy_desc;

	public String book_cover_comic;
	public String ranklist_img;

	/**
	 * Fixes the JSON key to interfaceapi, so renaming the Java field does not change the key that
	 * fastjson reads.
	 */
	@JSONField(name = "interfaceapi")
	public HashMap<String, String> interfaceapi;
	/**
	 * Maps each key to an ArrayList of strings; HashMap and ArrayList are both Serializable, so
	 * this nesting serializes with the bean.
	 */
	public HashMap<String, ArrayList<String>> ipdomian;
	public String ip_addr;
	public String cnzz_siteid_search;
	public String cnzz_siteid_ad;
	public String head_background_cover_new;
	public String head_cover_new;

	public VideoShowBean video360;
	/**
	 * miniProgram and qq_miniProgram share the MiniProgram type, each holding its own userName and
	 * four path strings.
	 */
	public MiniProgram miniProgram;
	public MiniProgram qq_miniProgram;

	public int coinrate;
	public int advertise_turn;
	public String ad_link_main;
	public String contactus;
	public String contactQQ;
	public String comic_domain;

	public TaskDescBean task_desc;

	public String duiba_url;
	public DuibaDirecturl duiba_directurl;

	public String danmu_addr;
	public String danmu_appid;

	public int recommend_pagesize;
	public int share_turn;
	public int current_send_num;
	public int account_threshold;
	public int is_send_uid;
	public int tabindex;

	public String openwindow;
	public String app_share_url;
	public String fix_dns_down_url;

	public String hash;
	public String wallet_desc;

	public String ysxy;

	public AdvAppid adv_appid;
	public TTAdvGame tt_adv_game;
	public int enableRecharge;
	public int openWechatPay;
	public int openAliPay;
	public int openQQPay;
	public int openPayPal;
	public int enableVip;
	public String user_agreement;
	public String rechargeprotocol;

    public String badge_rule;

	public List<ComicReSexBean> comic_sort_new_sex;

	public long sysbookcache;

	public ComicDefinitionWebp comic_definition_webp;
	public String comic_size;
	public String comic_webp;
	public long wakeup_time;
    public String game_center;
    public long noticetime;

    public long cache_time;

	/**
	 * Holds one string per size key: prefixes h, l and m each pair with 1x1, 2x1, 3x4, 16x7, 4x3
	 * and 16x9, plus three standalone webp entries.
	 */
	public static class ImageSizeSuffixBean implements Serializable {
        private static final long serialVersionUID = 1921674141742699090L;

        public String default_webp;

        public String h1x1;
        public String h2x1;
        public String h3x4;
        public String h16x7;
        public String h4x3;
        public String h16x9;

        public String l1x1;
        public String l2x1;
        public String l3x4;
        public String l16x7;
        public String l4x3;
        public String l16x9;

        public String m1x1;
        public String m2x1;
        public String m3x4;
        public String m16x7;
        public String m4x3;
        public String m16x9;

        public String low_webp;
        public String head_webp;
    }
	
	public static class UrlRewrite implements Serializable {
		private static final long serialVersionUID = 7195422794147287041L;
		
		public String from;
		public String to;
		public String type;

		/**
		 * Builds a rule in code from its three strings, with no checks on null or empty values.
		 */
		public UrlRewrite(String from, String to, String type) {
			this.from = from;
			this.to = to;
			this.type = type;
		}

		/**
		 * Lets reflection-based parsers create an empty instance before setting the fields.
		 */
		public UrlRewrite() {

		}
	}

	public static class HornBean implements Serializable {

		private static final long serialVersionUID = 1224233422262686285L;
		public String endpoint;
		/**
		 * port is held as text, so numeric use needs parsing by the caller.
		 */
		public String port;
		public int total_turn;
		public String horn_desc;

	}

	/**
	 * Seven identifiers, all held as strings and null until set.
	 */
	public static class TTAdvGame implements Serializable {
		private static final long serialVersionUID = 5354184353741076438L;

		public String gameAppId;
		public String gameAppHost;
		public String gameFullVideoId;
		public String gameRewardVideoId;
		public String gameInterId;
		public String gameBannerId;
		public String gameBanner2Id;
	}

	public static class DuibaDirecturl implements Serializable {
		private static final long serialVersionUID = -5093373996042918825L;

		public String button;
		public String url;
		public String title;
	}

	/**
	 * Two strings, register and guest.
	 */
	public static class TaskDescBean implements Serializable {
		private static final long serialVersionUID = 6381072280004265441L;

		public String register;
		public String guest;
	}

	public static class AdvAppid implements Serializable {
		private static final long serialVersionUID = -7290129038106195990L;

		public String gdt_adv_appid;
		public String baidu_adv_appid;
		public String tt_adv_appid;
	}

	/**
	 * Five strings: a userName and four path entries.
	 */
	public static class MiniProgram implements Serializable {

		private static final long serialVersionUID = -2288156938666312910L;

		public String userName;
		public String indexPath;
		public String detailPath;
		public String bookListPath;
		public String readPath;
	}

	/**
	 * Three strings named high, low and middle.
	 */
	public static class ComicDefinitionWebp implements Serializable{
		private static final long serialVersionUID = -2011885151196220365L;
		public String high;
		public String low;
		public String middle;
	}
}
