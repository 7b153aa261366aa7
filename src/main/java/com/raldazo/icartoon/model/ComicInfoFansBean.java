package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A fan of a comic's influence ("insider") rank.
 */
public class ComicInfoFansBean implements Serializable {
    public String uid;
}
