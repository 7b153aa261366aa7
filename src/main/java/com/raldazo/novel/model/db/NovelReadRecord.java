/*
 * Holds one reading record as public fields on a BaseModel subclass, with NAME as a string
 * constant; no code here reads or writes these fields.
 */
package com.raldazo.novel.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class NovelReadRecord extends BaseModel {
    public static final String NAME = "NovelReadRecord";
    public int Uid;
    public int chapterCount;
    public long chapterId;
    public long chapterOrderNum;
    public int chapterUnreadNum;
    public String novelCover;
    public int novelId;
    public String novelName;
    public long pageBeginIndex;
    public int recordId;
    public long recordReadTime;
    public long recordTime;
    public boolean statusCollection;
}
