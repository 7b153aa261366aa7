package com.raldazo.icartoon.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A chapter opened recently; one row per comic_id and chapter_id.
 */
public class RecentReadBean extends BaseModel implements Serializable {
    public static final String NAME = "RecentReadBean";

    public String comic_id;
    public String chapter_id;
}
