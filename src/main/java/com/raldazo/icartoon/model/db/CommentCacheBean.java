package com.raldazo.icartoon.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A comment kept on the device; one row per commentId.
 */
public class CommentCacheBean extends BaseModel implements Serializable {
    public static final String NAME = "CommentCacheBean";

    public int commentId;
}
