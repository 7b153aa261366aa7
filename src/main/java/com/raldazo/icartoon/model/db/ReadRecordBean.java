package com.raldazo.icartoon.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * How far a chapter was read; one row per comic_id and chapter_id.
 */
public class ReadRecordBean extends BaseModel implements Serializable {
    public static final String NAME = "ReadRecordBean";

    public String comic_id;
    public String chapter_id;
    public String comic_name;
    public String chapter_name;
    public int readPages;
    public long collection_time; // ms
}
