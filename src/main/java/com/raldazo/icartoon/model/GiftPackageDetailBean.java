/*
 * Public-field, Serializable holder for one item inside a gift pack: count, price, unit, type
 * codes and an image set. Unlike the numeric prices on the pack, price here is a String.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class GiftPackageDetailBean implements Serializable{


    public int gift_pack_id;
    public String description;
    public int number;
    public String price;
    public int type;
    public int order_num;
    public String unitstr;
    public int goods_type;
    public int unit;
    public String type_name;
    public int id;
    public int use_type;
    public ImageBean image;
    public int status;
    public String main_type_name;
    public int main_type;

    /**
     * Holds four image strings; unlike GiftPackageBean.ImageBean it has no img_bg field, so that
     * value is not kept on a detail item.
     */
    public static class ImageBean implements Serializable{
        public String img_icon;
        public String img_eff;
        public String img_off;
        public String img_on;
    }
}
