package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * Rank kinds (rank_type: new, finished, collected ...) and periods (stat_type) of the rank
 * screen. The server marks the rank kind to open with is_selecte.
 */
public class StatRankTypeBean implements Serializable {
    public List<RankTypeBean> rank_type;
    public List<StatTypeBean> stat_type;

    /** The rank kind marked selected, else the first one; null when there is none. */
    public RankTypeBean getCurrentRankTypeBean() {
        if (rank_type == null || rank_type.isEmpty()) {
            return null;
        }
        for (RankTypeBean bean : rank_type) {
            if (bean != null && bean.is_selecte) {
                return bean;
            }
        }
        return rank_type.get(0);
    }

    public static class RankTypeBean implements Serializable {
        public String type;
        public String name;
        public boolean is_selecte;
    }

    public static class StatTypeBean implements Serializable {
        public String type;
        public String name;
    }
}
