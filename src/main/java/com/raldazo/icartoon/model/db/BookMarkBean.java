/*
 * Plain field holder that BookMarkBean_Table reads and writes column by column; NAME matches its
 * table name, and id stays 0 until the first insert assigns it.
 */
package com.raldazo.icartoon.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A bookmark on a page of a chapter.
 */
public class BookMarkBean extends BaseModel implements Serializable {
    public static final String NAME = "BookMarkBean";

    public long id;
    public String comic_id;
    public String comic_name;
    public long read_chapter_id;
    public String read_chapter_name;
    public int readPage;
    public long add_time; // ms
    public String book_mark_cover;
}
