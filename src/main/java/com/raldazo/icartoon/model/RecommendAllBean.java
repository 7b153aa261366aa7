/*
 * Serializable holder pairing a name and a long lastTime with one list of RecommendOriginalBean
 * modules and four lists of ComicInfoBean entries.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class RecommendAllBean implements Serializable {
	public String name;
	public long lastTime;
	public List<RecommendOriginalBean> book;
	public List<ComicInfoBean> updatetime;
	public List<ComicInfoBean> renqi;
	public List<ComicInfoBean> wanjie;
	public List<ComicInfoBean> shoucang;
}
