/*
 * Holds a named set of book-mall sections, with paging totals and a lastTime value.
 */
package com.raldazo.novel.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class NovelBookMallAllBean implements Serializable {

    public long lastTime;
    public String name;
    public NovelPageCountBean total;
    /**
     * Maps the JSON key novel_books onto the field novleBooks.
     */
    @JSONField(name = "novel_books")
    public List<NovelBookMallOriginalBean> novleBooks;
}
