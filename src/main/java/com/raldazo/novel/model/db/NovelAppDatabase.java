/*
 * Holds the database name and schema version as shared constants.
 */
package com.raldazo.novel.model.db;

/******
 * 小说数据库*/

public class NovelAppDatabase {
    public static final String NAME= "INovelDatabase";
    public static final int VERSION =14;
}
