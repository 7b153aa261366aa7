/*
 * Identifies a chapter by its comic and topic ids, with their display names.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class ChapterInfoBean implements Serializable {
    public String cartoon_topic_newid;
    public int comic_id;
    public int chapter_topic_id;
    public String comic_name;
    public String chapter_name;
}
