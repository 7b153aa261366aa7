/*
 * Plain model of one browsing record per novel, with reading position, chapter counts, cover and
 * collection flag; NovelBrowseRecord_Table maps each public field to one column.
 */
package com.raldazo.novel.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 小说阅读记录*/
public class NovelBrowseRecord extends BaseModel {

    public static final String NAME = "NovelBrowseRecord";

    /**
     * Primary key of the table, so a second save with the same novelId replaces the first row.
     */
    public int novelId;

    public int Uid;


    public String novelName;// 小说名称

    public String novelCover;//小说封面

    public long recordTime;//阅读记录时间

    public long recordReadTime;//阅读记录更新时间

    public boolean statusCollection;// true 已收藏

    public long chapterId;//最新章节ID

    public long chapterOrderNum;//最新阅读章节下标

    public int chapterCount;//最新总章节数量

    public long pageBeginIndex;//阅读到多少页

}
