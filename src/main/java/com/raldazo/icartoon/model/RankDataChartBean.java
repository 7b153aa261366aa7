/*
 * Holds one chart answer as private fields behind getters and setters. markinfo gives the scale of
 * the whole chart and the years that can be picked, charts gives one point per period, and each
 * point in turn lists a PlatdatasEntity per platform. Counts are strings while ranks are longs, so
 * num, maxnum, minnum and counts must be parsed before any arithmetic, whereas ranks can be
 * compared directly.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The chart of a comic's count and rank over time (getRankDataCharts), with the value ranges in
 * markinfo.
 */
public class RankDataChartBean implements Serializable {
    private MarkinfoEntity markinfo;
    /**
     * Points of the chart kept in list order; null until set, as is markinfo.
     */
    private List<ChartsEntity> charts;

    public MarkinfoEntity getMarkinfo() { return markinfo; }
    public void setMarkinfo(MarkinfoEntity markinfo) { this.markinfo = markinfo; }
    public List<ChartsEntity> getCharts() { return charts; }
    public void setCharts(List<ChartsEntity> charts) { this.charts = charts; }

    /**
     * Scale shared by every point in charts, so a point's num and rank are read against these
     * bounds.
     */
    public static class MarkinfoEntity implements Serializable {
        /** Count range (number strings) and rank range of the chart. */
        private String maxnum, minnum;
        private long maxrank, minrank;
        /** Server time (ms) and the years that can be picked. */
        private long servertime;
        /**
         * Null until set; a boxed Integer list, so each entry is unboxed when read.
         */
        private ArrayList<Integer> years;

        public String getMaxnum() { return maxnum; }
        public void setMaxnum(String maxnum) { this.maxnum = maxnum; }
        public String getMinnum() { return minnum; }
        public void setMinnum(String minnum) { this.minnum = minnum; }
        public long getMaxrank() { return maxrank; }
        public void setMaxrank(long maxrank) { this.maxrank = maxrank; }
        public long getMinrank() { return minrank; }
        public void setMinrank(long minrank) { this.minrank = minrank; }
        public long getServertime() { return servertime; }
        public void setServertime(long servertime) { this.servertime = servertime; }
        public ArrayList<Integer> getYears() { return years; }
        public void setYears(ArrayList<Integer> years) { this.years = years; }
    }

    /** One point: the period's date (ms), count, rank, and the share of each platform. */
    public static class ChartsEntity implements Serializable {
        private long inteval_date;
        /**
         * This period's count as a string, to be parsed before comparing it with maxnum and
         * minnum.
         */
        private String num;
        private long rank;
        /**
         * Per-platform split of this point's count; with num 1000, an entry of rate 25 stands for
         * about 250 of it.
         */
        private List<PlatdatasEntity> platdatas;

        public long getInteval_date() { return inteval_date; }
        public void setInteval_date(long inteval_date) { this.inteval_date = inteval_date; }
        public String getNum() { return num; }
        public void setNum(String num) { this.num = num; }
        public long getRank() { return rank; }
        public void setRank(long rank) { this.rank = rank; }
        public List<PlatdatasEntity> getPlatdatas() { return platdatas; }
        public void setPlatdatas(List<PlatdatasEntity> platdatas) { this.platdatas = platdatas; }

        public static class PlatdatasEntity implements Serializable {
            private String platname;
            /** Percent of the count on this platform. */
            private float rate;
            /**
             * This platform's count as a string, given beside its rate.
             */
            private String counts;

            public String getPlatname() { return platname; }
            public void setPlatname(String platname) { this.platname = platname; }
            public float getRate() { return rate; }
            public void setRate(float rate) { this.rate = rate; }
            public String getCounts() { return counts; }
            public void setCounts(String counts) { this.counts = counts; }
        }
    }
}
