/*
 * A comic entry inside a book list, compared by comic_id alone.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * 书单漫画
 */
public class BookComicInfoBean implements Serializable {
    public boolean isLast = false; //用于书单列表布局调整
    public String comic_id;
    public String comic_name;
    public String last_chapter_name;
    public boolean isUpdate;//书单是否更新
    public long clockTime;
    public int clockDays;
    public boolean disable;
    @Override
    public boolean equals(Object obj) {
        // Equal when the comic_id strings match, and two null ids also count as equal; all other
        // fields are ignored.
        if (!(obj instanceof BookComicInfoBean)) return false;
        BookComicInfoBean item = (BookComicInfoBean) obj;
        return item.comic_id == null ? comic_id == null : item.comic_id.equals(comic_id);
    }

    /**
     * Hashes comic_id alone to match equals, so comic_id must be set before the bean is hashed.
     */
    @Override
    public int hashCode() {
        return comic_id.hashCode();
    }
}
