/*
 * Pairs a log id with the free-card coupon details as one serializable result.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class AchieveFreeCouponBean implements Serializable {
    public int logid;
    public FreeCardDialogBean couponsinfo;
}
