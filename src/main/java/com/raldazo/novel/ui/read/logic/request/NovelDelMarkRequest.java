/*
 * Holds a bid, novel id and chapter id as public fields.
 */
package com.raldazo.novel.ui.read.logic.request;

public class NovelDelMarkRequest {
    public int bid;
    public int novelId;
    public long chapter_id;
}
