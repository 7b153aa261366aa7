package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group of the chapter sheet: its label (serialising / finished) and chapters.
 */
public class ComicChapterBean implements Serializable {
    public String chapter_type;
    public List<ChapterListItemBean> chapter_list;
}
