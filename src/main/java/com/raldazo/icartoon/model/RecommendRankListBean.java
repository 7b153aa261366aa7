package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A fan of a comic's gift, recommend-ticket or monthly-ticket ranking.
 */
public class RecommendRankListBean implements Serializable {
    public String user_id;
    public String uname;
    /** Amount given: gifts, recommend or monthly tickets. */
    public long count;
    public int isvip;
    public int level;
}
