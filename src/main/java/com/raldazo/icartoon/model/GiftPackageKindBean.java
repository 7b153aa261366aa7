/*
 * Public-field holder for a gift pack category: its type code, name, order number, discount flag,
 * description and an image set. Both classes are Serializable, so the category can be written with
 * Java serialization.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class GiftPackageKindBean implements Serializable{

    /**
     * gift_pack_type_image : {"img_icon":"string","img_eff":"string","img_off":"string","img_bg":"string","img_on":"string"}
     * gift_pack_type_name : string
     * gift_pack_type_order_num : 0
     * gift_pack_type : 0
     * allow_discount : 0
     * gift_pack_type_description : string
     */

    public GiftPackTypeImageBean gift_pack_type_image;
    public String gift_pack_type_name;
    public int gift_pack_type_order_num;
    public int gift_pack_type;
    public int allow_discount;
    public String gift_pack_type_description;

    /**
     * Static nested, with the same five field names as GiftPackageBean.ImageBean.
     */
    public static class GiftPackTypeImageBean implements Serializable{
        /**
         * img_icon : string
         * img_eff : string
         * img_off : string
         * img_bg : string
         * img_on : string
         */

        public String img_icon;
        public String img_eff;
        public String img_off;
        public String img_bg;
        public String img_on;
    }
}
