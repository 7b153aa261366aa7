/*
 * Follow counters and status flags kept in private int fields behind plain getters and setters;
 * any value never set reads as 0.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class CircleFollowStatusBean implements Serializable {

    private int fans;
    private int focus;
    private int follow_status;
    private int unionfans;
    private int isfans;
    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public int getUnionfans() {
        return unionfans;
    }

    public void setUnionfans(int unionfans) {
        this.unionfans = unionfans;
    }

    public int getIsfans() {
        return isfans;
    }

    public void setIsfans(int isfans) {
        this.isfans = isfans;
    }
}
