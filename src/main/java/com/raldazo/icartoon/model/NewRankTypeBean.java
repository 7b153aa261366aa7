/*
 * Holds stat-type and rank-type option lists, and each rank type also carries a topid.
 */
package com.raldazo.icartoon.model;

import java.util.List;

public class NewRankTypeBean {

    public List<StatTypeBean> stat_type;
    public List<RankTypeBean> rank_type;

    public static class StatTypeBean {
        public String name;
        public String type;
    }

    /**
     * Unqualified RankTypeBean in this file means this nested class, not the package-level one.
     */
    public static class RankTypeBean {
        public String name;
        public String type;
        public String topid;
    }
}
