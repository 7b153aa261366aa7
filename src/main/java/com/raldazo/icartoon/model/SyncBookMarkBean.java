package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A local bookmark as uploaded in bookmark_listbycomic's sync parameter.
 */
public class SyncBookMarkBean implements Serializable {
    public long chapter_id;
    public int picture;
    /** yyyy-MM-dd HH:mm:ss */
    public String time;
}
