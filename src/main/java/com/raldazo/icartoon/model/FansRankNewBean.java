package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * One fan of a comic's fan rank (gift, monthly-ticket or recommend rank); count is the amount
 * given.
 */
public class FansRankNewBean implements Serializable {
    public String user_id;
    public String uname;
    public long count;
    public int isvip;
    public int level;
}
