/*
 * One chapter entry for the chapter list and reader. Server fields such as ids, price, likes and
 * images sit beside client reading state such as position, readPages, downFolder and the page
 * range from start_num to end_num.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class ChapterListItemBean implements Serializable {

	/**
	 * The fixed serialization id keeps stored instances readable when fields change.
	 */
	private static final long serialVersionUID = 1685618097617688481L;
	public String chapter_id;
	public String chapter_topic_id;
	public String chapter_name;
	public String chapter_domain;
	public long chapter_likes;// 话点赞数量
	public boolean chapter_usere_like;// 话是否已点赞
	public ChapterImageBean chapter_image;
	public int topic_order_num;//第几话
	public int chapter_type;//话类型
	public long create_date;//话创建时间
	public int price;
	public String chapter_share_url;
	public String rule;
	public int download_price;
	/**话内区域开通状态*/
	public int productlineid;//话内区域开通状态
	public int islock;//话内区域倒计时开通状态
	/**是否购买*/
	public boolean isRecharge;
	/**只是服务器返回支持分享*/
	public boolean isSupportChapter;
	public String source_url;
	public String site_id;

	public boolean isRead;

	public int position;//当前可见的
	public int tempPosition;//适配布局中间变量
	public int urlSize;//本话的页数
	public int readPages;//已读页数
	public String appVersion;//appversion
	public String webview;//web view
	public String urls;// 漫画规则有的漫画的统计是根据章节的url走的
    public String downFolder;//下载文件夹名和点赞标识用
    public int firstPosition;  //当前停留的第一个postion
	//解析的图片列表
	public String paths;
	/**
	 * 第几页开始（包括当前页）
	 */
	public int start_num;
	/**
	 * 到第几页结束
	 */
	public int end_num;

	/**非独家漫画是否是最新一话*/
	public boolean isLastChapter;

	/**
	 * Chapter image URLs under the keys high, middle and low; static and Serializable so it is
	 * serialized along with the enclosing bean.
	 */
	public static class ChapterImageBean implements  Serializable{
		public String high;
		public String low;
		public String middle;
	}
}
