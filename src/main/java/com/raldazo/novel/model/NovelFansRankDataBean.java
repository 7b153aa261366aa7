/*
 * Pairs a rankData list of NovelFansRankBean with one separate MyBean entry.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

public class NovelFansRankDataBean implements Serializable {
    public MyBean my;
    public List<NovelFansRankBean> rankData;

    /**
     * Here rank is a String and the id is named Uid, unlike NovelFansRankBean, so copying between
     * them needs conversion.
     */
    public static class MyBean implements Serializable {
        public String Uname;
        public int level;
        public String rank;
        public int Uid;
        public int count;
        public String headpic;
    }
}
