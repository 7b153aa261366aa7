package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * Price, days and gives are whole numbers with no unit stated here; old_price and discount are
 * separate fields, not derived from price.
 */
public class RechargeVIPBean implements Serializable {

    /**
     * id : 1
     * days : 30
     * price : 3000
     * extra :
     * gives : 10000
     * gift_coin : 0
     * gift_gold : 0
     * rate : 300
     * status : 1
     */

    public String id;
    public int days;
    public int price;
    public String extra;
    public int gives;
    public int gift_coin;
    public int gift_gold;
    public int rate;
    public int status;
    public double average;
    public int type;//检查是否可以购买
    public int discount;//vip 优惠8折
    public int old_price;
}
