package com.raldazo.icartoon.model;

import java.io.Serializable;

public class RechargeKindDimensionBean implements Serializable {


    /**
     * id : 1
     * price : 2
     * old_price : 2
     * can_custom : 0
     * images : / uploads / sdcards / cpropagamda / 2018 / 2 / 9 / 15 / c85b3d60ebdb6af411096eb75cc0a90c.png
     * average : 0.20
     * discount : 1
     * extra : 120
     * rate : 1
     * status : 1
     * type : 1
     */

    public String id;
    public int type;
    public int price;
    public int old_price;
    public int can_custom;
    /**
     * A relative path, as in the sample, not a full URL.
     */
    public String images;
    /**
     * An int, while the sample average is 0.20.
     */
    public int average;
    public int discount;
    public String extra;
    public int rate;
    public int status;
    public String ecy_coin;//折算出来的猫爪币

}
