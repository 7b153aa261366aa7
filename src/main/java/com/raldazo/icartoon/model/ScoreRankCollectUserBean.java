package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * Score histogram and collection count of a comic, with its top raters.
 */
public class ScoreRankCollectUserBean implements Serializable {
    public RanklistBean ranklist;
    public List<TopuserBean> topuser;

    public static class RanklistBean implements Serializable {
        /** Number of ratings with 1 .. 5 stars, and in all. */
        public long pingfen_1, pingfen_2, pingfen_3, pingfen_4, pingfen_5, pingfen_all;
        public long shoucang;
    }

    public static class TopuserBean implements Serializable {
        public String LUid;
    }
}
