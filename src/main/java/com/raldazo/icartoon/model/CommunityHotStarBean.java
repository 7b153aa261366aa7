package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A hot star (circle) of the community search.
 */
public class CommunityHotStarBean implements Serializable {
    public int Id;
    public String Name;
}
