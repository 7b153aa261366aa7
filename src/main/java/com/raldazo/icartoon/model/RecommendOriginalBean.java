/*
 * Describes one recommendation module: its display type, title, book id and type, ad settings and
 * list of comics, plus an optional nested BookConfig. Each layout getter reads from config when it
 * is non-null and otherwise falls back to a top-level field or a fixed default. A present config
 * therefore fully overrides the top-level display_type and isautoslide values.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class RecommendOriginalBean implements Serializable {
	private static final long serialVersionUID = -7626337030165872818L;
	public int display_type;// 1:列表热血 2:横图小格子3:小图热血,4,竖版大格子,5竖版小格子
	public String title;// 模块名字
	public int book_id;
	public String book_type;
	public BookConfig config;
	public int bookcomic_imgstyle;// 0 横向 1竖版
	public int isautoslide;
	public int advertise_sdktype;// 1友盟sdk
	public String advertise_location;// 友盟广告位id
	public List<ComicInfoBean> comic_info;

	/**
	 * With config set and config.display_type 0, this returns 0 even if the top-level display_type
	 * is 3.
	 */
	public int getDisplay_type() {
		if (config != null) {
			return config.display_type;
		}
		return display_type;
	}

	public int getIsautoslide() {
		if (config != null) {
			return config.isautoslide;
		}
		return isautoslide;
	}

	/**
	 * Without config the fallbacks are title shown 1, ratio "1:1", both widths 0, order and change
	 * flags 0, detail 3, more 1 and an empty more-link.
	 */
	public int getIsshowtitle() {
		if (config != null) {
			return config.isshowtitle;
		}
		return 1;
	}

	public String getHorizonratio() {
		if (config != null) {
			return config.horizonratio;
		}
		return "1:1";
	}

	public int getInterwidth() {
		if (config != null) {
			return config.interwidth;
		}
		return 0;
	}

	public int getOuterwidth() {
		if (config != null) {
			return config.outerwidth;
		}
		return 0;
	}

	public int getOrder_type() {
		if (config != null) {
			return config.order_type;
		}
		return 0;
	}

	public int getIsshowchange() {
		if (config != null) {
			return config.isshowchange;
		}
		return 0;
	}

	public int getIsshowdetail() {
		if (config != null) {
			return config.isshowdetail;
		}
		return 3;
	}

	public int getIsshowmore() {
		if (config != null) {
			return config.isshowmore;
		}
		return 1;
	}

	/**
	 * Can return null when config exists but show_more_url was never set; only the no-config path
	 * yields an empty string.
	 */
	public String getShowMoreUrl() {
		if (config != null) {
			return config.show_more_url;
		}
		return "";
	}

	public int getSdkType() {
		return advertise_sdktype;
	}

	public String getSdkLocation() {
		return advertise_location;
	}

	public static class BookConfig implements Serializable {

		public int display_type;
		public int isautoslide;
		public int isshowtitle;
		public String horizonratio;// 3:2
		public int interwidth;
		public int outerwidth;
		public int order_type;
		public int isshowchange;
		public int isshowdetail;
		/**
		 * Defaults to 1, so a config that never assigns this flag still matches the getter's
		 * no-config value of 1.
		 */
		public int isshowmore = 1;
		public String show_more_url;
	}
}
