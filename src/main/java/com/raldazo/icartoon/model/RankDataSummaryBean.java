/*
 * Keeps a comic's figure for seven fixed periods, from today through total, each a PeriodBean of
 * count and rank reached through its own getter and setter. A period never set stays null, so a
 * caller must check each one before reading num or rank.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A comic's count and rank in one data kind, per period (getRankDataSummary).
 */
public class RankDataSummaryBean implements Serializable {
    /**
     * The periods are separate fields rather than a map, so adding a period means a new field and
     * accessor pair.
     */
    private PeriodBean today, yesterday, thisweek, lastweek, thismonth, lastmonth, total;

    public PeriodBean getToday() { return today; }
    public void setToday(PeriodBean today) { this.today = today; }
    public PeriodBean getYesterday() { return yesterday; }
    public void setYesterday(PeriodBean yesterday) { this.yesterday = yesterday; }
    public PeriodBean getThisweek() { return thisweek; }
    public void setThisweek(PeriodBean thisweek) { this.thisweek = thisweek; }
    public PeriodBean getLastweek() { return lastweek; }
    public void setLastweek(PeriodBean lastweek) { this.lastweek = lastweek; }
    public PeriodBean getThismonth() { return thismonth; }
    public void setThismonth(PeriodBean thismonth) { this.thismonth = thismonth; }
    public PeriodBean getLastmonth() { return lastmonth; }
    public void setLastmonth(PeriodBean lastmonth) { this.lastmonth = lastmonth; }
    public PeriodBean getTotal() { return total; }
    public void setTotal(PeriodBean total) { this.total = total; }

    public static class PeriodBean implements Serializable {
        /** The count, as a number string. */
        private String num;
        /**
         * Place in the rank as a long; 0 when never set.
         */
        private long rank;

        public String getNum() { return num; }
        public void setNum(String num) { this.num = num; }
        public long getRank() { return rank; }
        public void setRank(long rank) { this.rank = rank; }
    }
}
