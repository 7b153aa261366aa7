/*
 * Holds one comment's display data; userIcon is an int, not a url string.
 */
package com.raldazo.novel.model;

import java.io.Serializable;

public class NovelCommentInfoBean implements Serializable{
    public String userName;
    public int userIcon;
    public int id;
    public String userComment;
    public int isAuthor;
}
