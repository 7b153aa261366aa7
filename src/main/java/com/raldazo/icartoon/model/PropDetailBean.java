package com.raldazo.icartoon.model;

import java.io.Serializable;

public class PropDetailBean implements Serializable {


    /**
     * id : 1
     * main_type : 1
     * type : 1
     * name : 张牙舞爪
     * unit : 1
     * unit_str : 个
     * number : 1
     * price : 100.00
     * image : {"img_on":"","img_off":"","img_icon":""}
     * type_name : 单个
     * allow_discount : 1
     * discount_baseprice : 0
     * discount_number : 0
     * status : 1
     * field :
     * description : 给喜欢的Up送上猫爪
     * value : 1
     * is_sale : 1
     * gift_type : 2
     * gift_number : 3
     * gift_unit : 1
     * gift_unit_str : 天
     */

    public int id;
    public int main_type;
    public int type;
    public String name;
    public int unit;
    public String unit_str;
    public int number;
    /**
     * A double, so the sample "100.00" becomes 100.0. Avoid exact equality checks on it.
     */
    public double price;
    public ImageBean image;
    public String type_name;
    public int allow_discount;
    public int discount_baseprice;
    public int discount_number;
    public int status;
    public String field;
    public String description;
    public int value;
    public int is_sale;
    /**
     * The gift fields pair a count with a unit label; the sample's gift_number 3 and gift_unit_str
     * 天 combine as 3天.
     */
    public int gift_type;
    public int gift_number;
    public int gift_unit;
    public String gift_unit_str;

    public static class ImageBean implements Serializable {
        /**
         * img_on :
         * img_off :
         * img_icon :
         */

        public String img_eff;
        public String img_on;
        public String img_off;
        public String img_icon;
    }
}
