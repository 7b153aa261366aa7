/*
 * One star or group in the community: id, name, type, intro, image, creator kind, follow flag, and
 * follower and post counts.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class CommunityStarBean implements Serializable {
    public int Id;

    public String Name;

    public int UserType;
    public String Intro;
    public String Image;

    /** 1 人，2 组**/
    public int Creator;
    public int RelateId;
    /** 是否关注：0-未关注，1-已关注；**/
    public int IsFocus;
    public long FocusNum;
    public long SatelliteNum;
    /**
     * These last two start at false and 0, the Java defaults.
     */
    public boolean isLocalState;
    public int local;
}
