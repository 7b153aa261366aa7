/*
 * Carries a coupon title, description text in des, and a time as a long.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;


public class FreeCouponBean implements Serializable {
    public String title;
    public String des;
    public long time;
}
