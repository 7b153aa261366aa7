/*
 * Serializable reference to a related comic with a string id, an int id, name and latest chapter.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class RelatedComicBean implements Serializable {
    public String cartoon_newid;//漫画id
    public int cartoon_id;
    public String cartoon_name;
    public String last_chapter_name;
}
