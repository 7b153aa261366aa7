/*
 * Carries a novel id, chapter id, location, title and content as public fields.
 */
package com.raldazo.novel.ui.read.logic.request;

public class NovelAddMarkRequest {
    public int novelId;
    public long chapter_id;
    public int location;
    public String title;
    public String content;
}
