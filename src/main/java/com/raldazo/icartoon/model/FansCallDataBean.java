/*
 * Carries counters and ranks as longs and ints, score as a string, two bonus amounts as doubles
 * and show_bonus as a flag.
 */
package com.raldazo.icartoon.model;

public class FansCallDataBean {

    public long ticket;
    public long reward;
    public long thistotal_heat;
    public long thisweek_heat;
    public String score;
    /**
     * thisweek_heat_rank is an int while thistotal_heat_rank is a long.
     */
    public int thisweek_heat_rank;
    public long thistotal_heat_rank;
    public long recommend;
    public long share;
    public long comment;
    public long gift;
    public int uprise_rank;
    public long collect;
    public long pv;
    public long uv;

    public int copyright_type;
    public double currmon_bonus;
    public double lastmon_bonus;
    public boolean show_bonus;
}
