package com.raldazo.icartoon.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A comic with downloaded chapters; one row per comic_id.
 */
public class DownLoadBean extends BaseModel implements Serializable {
    public static final String NAME = "DownLoadBean";

    public String comic_id;
    public String comic_name;
    public int comic_down_count; // chapters
    public long comic_size; // bytes
    public long download_time; // ms
    public int status;
}
