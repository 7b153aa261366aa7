package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * Likes of a chapter, and whether this user liked it.
 */
public class ChapterLikeBean implements Serializable {
    public boolean ispraize;
    public long num;
}
