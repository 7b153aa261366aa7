/*
 * Holds a novel id and a chapter id as public fields.
 */
package com.raldazo.novel.ui.read.logic.request;

public class NovelGetChapterRequest {
  public int novelId;
  public long chapter_id;
}
