package com.raldazo.icartoon.model;

/**
 * 打卡列表
 */
public class ClockListBean {
    /**
     * comic_name : gfy
     * lid : 167
     * lcid : 354
     * last_chapter :
     * ltime : 1567673837
     * luid : 33
     * status : 0
     * type : 0
     * continue_days : 4
     */

    public String comic_name;
    public int lid;
    /**
     * lcid is a String, while lid and luid are ints.
     */
    public String lcid;
    public String last_chapter;
    /**
     * long, for the ten-digit ltime sample.
     */
    public long ltime;
    public int luid;
    public int status;
    public int type;
    public int continue_days;
}
