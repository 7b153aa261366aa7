package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * 赠送礼物对象
 */
public class GivingGiftsBean implements Serializable {

    /**
     * Quantity of the gift. Unlike the fields below, it is not listed in the key description.
     */
    public int giftNumber;

    /**
     * images : 给的图片url路径
     * Gname : 礼物名称
     * Gid : 礼物id
     * Gprice : 礼物单价
     */

    public String images;
    public String Gname;
    public int Gid;
    public int Gprice;
}
