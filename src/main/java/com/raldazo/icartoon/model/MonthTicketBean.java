package com.raldazo.icartoon.model;

/**
 * Monthly tickets of the user: balance and records.
 */
public class MonthTicketBean extends BaseTicketBean {
    public int yuepiao;
}
