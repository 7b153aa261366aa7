/*
 * Stores a message, a status and three int counters; it has no logic.
 */
package com.raldazo.novel.model;

public class NovelDetailSupportRewardDataBean {
    public String message;
    public int status;
    public int reward;
    public int influence;
    public int monthticket;
}
