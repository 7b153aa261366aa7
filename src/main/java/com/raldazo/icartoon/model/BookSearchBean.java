/*
 * Comic search result page: paging data plus the matched recommendation items.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class BookSearchBean implements Serializable {

	public BookPageBean page;
	public List<RecommendItemBean> data;
}
