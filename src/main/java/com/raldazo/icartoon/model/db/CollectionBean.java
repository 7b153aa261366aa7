package com.raldazo.icartoon.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A comic on the shelf (type 1) or in the reading history (type 0); one row per comic_id and type.
 */
public class CollectionBean extends BaseModel implements Serializable {
    public static final String NAME = "CollectionBean";

    public String comic_id;
    public int type; // 0 history, 1 shelf
    public int status;
    public String comic_name;
    public String read_chapter_id; // last read chapter (chapter_topic_id)
    public String read_chapter_name;
    public int readPage;
    public String newest_chapter_id;
    public String newest_chapter_name;
    public long newest_create_date; // ms
    public long collection_time; // ms
    public boolean isUpdate; // the newest chapter is not read yet
    public long clockTime; // check-in time, s
    public int clockDays; // days checked in in a row
}
