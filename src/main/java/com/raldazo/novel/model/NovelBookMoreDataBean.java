/*
 * Holds one book list's header: its config is kept as a raw string and its style as an int,
 * followed by its NovelBookMoreBean entries.
 */
package com.raldazo.novel.model;

import java.util.List;

/**
 * 更多书单
 */
public class NovelBookMoreDataBean {

    public int novel_book_id;
    public String novel_book_title;
    public String novel_book_summary;
    public String novel_book_img;
    public String novel_book_config;
    public int novel_book_style;
    public List<NovelBookMoreBean> list;

}
