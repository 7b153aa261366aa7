/*
 * Store card model with a main type and type, status, description, an image set and a list of
 * purchasable specs. Neither the card nor its nested classes are Serializable. The card and each
 * spec carry a client-side isSelected flag that starts false and is absent from the sample
 * payload.
 */
package com.raldazo.icartoon.model;

import java.util.List;

public class StoreCardBean {
    public boolean isSelected = false;
    public int id;
    public int main_type;
    public String main_type_name;
    public int type;
    public String type_name;
    public int status;
    public String description;
    public ImageBean image;
    public List<SpecsBean> specs;

    /**
     * Groups the four image strings for one card.
     */
    public static class ImageBean {
        public String img_on;
        public String img_off;
        public String img_eff;
        public String img_icon;
    }

    /**
     * One purchasable spec; in the sample, price, origin_price and discount_baseprice are equal
     * ints, and unit, number and their gift counterparts are separate counts with their own unit
     * strings.
     */
    public static class SpecsBean {
        /**
         * id : 1
         * name : 1年黄金VIP
         * type : 1
         * unit : 6
         * unit_str : 个月
         * number : 1
         * gift_unit : 1
         * gift_unit_str : 个
         * gift_number : 1
         * gift_type : 1
         * discount_number : 0
         * discount_baseprice : 120000
         * first_number : 0
         * price : 120000
         * origin_price : 120000
         * is_sale : 1
         * allow_discount : 1
         * status : 1
         */
        public boolean isSelected = false;

        public int id;
        public String name;
        public int type;
        public int unit;
        public String unit_str;
        public int number;
        public int gift_unit;
        public String gift_unit_str;
        public int gift_number;
        public int gift_type;
        public int discount_number;
        public int discount_baseprice;
        public int first_number;
        public int price;
        public int origin_price;
        public int is_sale;
        public int allow_discount;
        public int status;
    }
}
