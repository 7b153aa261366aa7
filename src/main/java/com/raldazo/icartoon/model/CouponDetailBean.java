/*
 * Carries one coupon's fields; the discount values arrive as strings and the overdue and created
 * times as longs.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;


public class CouponDetailBean implements Serializable{
    public int id;
    public int user_id;
    public String discount_number;
    public String discount_baseprice;
    public int status;
    public int target_type;
    public int goods_id;
    public long overdue_time;
    public long created_time;
}
