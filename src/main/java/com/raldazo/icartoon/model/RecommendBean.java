/*
 * Serializable page model grouping a tab title with four lists: slides, ranked comics, daily
 * update groups and RecommendItemBean rows.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class RecommendBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 2919476125379501032L;

	public String tab_title;

	public List<SlideBean> slide;

	public List<RankComicBean> rankinglist;

	public List<UpdateComicDayBean> update;

	public List<RecommendItemBean> data;
}
