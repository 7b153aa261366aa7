/*
 * One ranked fan entry: rank, level, head picture, name, count and user id, all plain fields.
 */
package com.raldazo.novel.model;

import java.io.Serializable;

public class NovelFansRankBean implements Serializable {
    public int rank;
    public int level;
    public int lcid;
    public String headpic;
    public String Uname;
    public int count;
    public int user_id;
}
