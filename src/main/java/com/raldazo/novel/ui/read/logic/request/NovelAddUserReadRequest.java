/*
 * Holds a novel id, chapter id and page as public fields.
 */
package com.raldazo.novel.ui.read.logic.request;

public class NovelAddUserReadRequest {
    public int novel_id;
    public long chapter_id;
    public long page;
}
