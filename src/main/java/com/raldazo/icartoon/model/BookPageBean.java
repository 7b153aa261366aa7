package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * Paging state for search results, echoing the key, order and comic sort that were used.
 */
public class BookPageBean implements Serializable {

	public long count;//总记录数
	public int total_page;//总页数
	public int current_page;//当前页
	public String search_key;//搜索关键词
	public String orderby;//排序方式
	public String comic_sort;//漫画类型
}
