/*
 * Serializable target of a comic id and a chapter id, with helpers that join them and parse the
 * chapter.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class TaskTargetLimitBean implements Serializable{
    public String id;//漫画id
    public String chapter;//章节id

    /**
     * Null parts appear as "null": id "5" with a null chapter gives "5_null".
     */
    public String getIdChapter() {
        return id + "_" + chapter;
    }

    /**
     * Returns 0 after printing the stack trace when chapter is null or not a number, e.g. "12a".
     */
    public long getChapterID() {
        long chapterId = 0;
        try {
            chapterId = Long.valueOf(chapter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return  chapterId;
    }

}
