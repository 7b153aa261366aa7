/*
 * Model of one catalog row per Uid, holding the novel, a download string and the reading position.
 */
package com.raldazo.novel.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

/****
 * 小说章节目录表*/

public class NovelCatalog extends BaseModel{
    public static final String NAME = "NovelCatalogTable";

    /***唯一标示*/
    public int Uid;

    public int novelId;

    public String download;

    public long readingChapterId;

    public long pageBeginIndex;//阅读到多少页

}
