/*
 * Serializable pair of a chapter ID and a path string.
 */
package com.raldazo.novel.model.db;

import java.io.Serializable;

/*****
 * 目录*/
public class NovelCatalogDown implements Serializable{

    public long chapterId;//章节ID

    public String path;
}
