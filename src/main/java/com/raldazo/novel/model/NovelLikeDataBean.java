/*
 * Holds a status code and a likenum count; no logic.
 */
package com.raldazo.novel.model;

public class NovelLikeDataBean {
    public int status;
    public int likenum;
}
