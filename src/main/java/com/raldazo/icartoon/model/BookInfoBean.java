/*
 * Details of one book list and its items. Inside this class the name BookListBean refers to the
 * nested class below, not the package's top-level BookListBean, so book_list holds these item
 * records.
 */
package com.raldazo.icartoon.model;

import java.util.List;

public class BookInfoBean {

	public long book_id;
	public long user_id;
	public String img_url;
	public String book_name;
	public String user_name;
	public long updatetime;
	public int show_type;//前端显示类型（1占三个，书单显示样式大；2占两个，书单显示样式小；
	public long createtime;
	public List<BookListBean> book_list;
	public String summary;
	public int share;
	public String share_title;
	public String share_url;
	public String share_summary;
	public int collection;



	/**
	 * Per-comic item of the list, carrying display styling such as font_size, font_color,
	 * border_size and border_color next to the comic's catalogue data.
	 */
	public static class BookListBean {

		public String comic_id;
		public String content;
		public int position;
		public String img_url;
		public String cartoon_name;
		public String cartoon_topic_name;
		public String new_cartoon_name;
		public String new_cartoon_id;
		public String url;
		public String comic_feature;
		public String chapter_feature;
		public int font_size;
		public String font_color;
		public int feature_position;
		public String chapter_image_addr;
		public int border_size;
		public String border_color;
		public String latest_cartoon_topic_id;
		public String cartoon_desc;
		public String author_name;
		public List<String> comic_type;
		public int score;
		public long total_view_num;
		public long update_time;
		public int cartoon_status;
		public boolean isCollected;
	}

}
