/*
 * Stores a status code, three int counters and a message, with no logic.
 */
package com.raldazo.novel.model;

public class NovelDetailSupportMonthDataBean {
    public int status;
    public int number;
    public int MonthTicket;
    public int influence;
    public String msg;
}
