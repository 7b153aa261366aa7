/*
 * Flat holder mixing camelCase and snake_case fields, plus a catalog list of
 * NovelSeasonBean.CatalogBean entries.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

public class NovelInfoBean implements Serializable {
    public int novelId;
    public String novelName;
    public String path;
    public String copyright;
    public String introduction;
    public int authorId;
    public String author;
    public String copyright2;
    public String coverAddr;
    public String novel_message;
    public String author_headimg;
    public int novel_status;
    /**
     * novel_yuepiao and novel_dashang are int here but long in NovelDetailBean.StatisticDataBean,
     * so copying them in needs a narrowing cast that can overflow.
     */
    public int novel_yuepiao;
    public int novel_dashang;
    public int novel_total_price;
    public String authorSay;
    public List<NovelSeasonBean.CatalogBean> catalogBeanList;
}
