/*
 * Identifies a chapter by novel id and chapter id, and keeps the names of both.
 */
package com.raldazo.novel.model;

import java.io.Serializable;

public class NovelChapterBean implements Serializable {

    public int novel_id;
    public int novel_chapter_id;
    public String novel_chapter_name;
    public String novel_name;

}
