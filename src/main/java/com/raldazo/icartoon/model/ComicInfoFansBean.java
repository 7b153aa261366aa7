package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A fan of a comic's influence ("insider") rank.
 */
public class ComicInfoFansBean implements Serializable {
    public String uid;
    public String uname;
    /** The fan's influence on the comic, the value the rank is ordered by. */
    public long influence;
    public int isvip;
    public int level;
}
