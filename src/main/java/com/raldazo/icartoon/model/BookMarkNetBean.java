package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A bookmark as the server keeps it: comic, chapter, page and time.
 */
public class BookMarkNetBean implements Serializable {
    public String mark_comicid;
    public int mark_chapterid;
    public int mark_picture;
    public long mark_time;
}
