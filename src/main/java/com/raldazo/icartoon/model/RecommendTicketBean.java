package com.raldazo.icartoon.model;

/**
 * Recommend tickets of the user: balance and records.
 */
public class RecommendTicketBean extends BaseTicketBean {
    public int tuijian;
}
