package com.raldazo.icartoon.model;

/**
 * 我的打卡
 */
public class ClockBean {
    /**
     * aomount : 10
     * sign_time : 1571127747
     * nownum : 3
     * cexp : 10
     * cfans : 5
     * continue_days : 10
     * sign_type : 1
     * card : 1
     */

    public long aomount;
    /**
     * long, for the ten-digit sign time.
     */
    public long sign_time;
    public int nownum;
    public int cexp;
    public int cfans;
    public int continue_days;
    public int sign_type;
    public int card;
}
