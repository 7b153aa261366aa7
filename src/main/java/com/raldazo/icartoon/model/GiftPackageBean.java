/*
 * Public-field holder for a gift pack: prices, start and end times, ordering, type and status
 * codes, an image set and the list of contained items. The item and image classes both implement
 * Serializable, so the pack can be written with Java serialization.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class GiftPackageBean implements Serializable {

    public int old_price;
    public long end_time;
    public int order_num;
    /**
     * Detail entries of the pack; null until assigned, never created here.
     */
    public List<GiftPackageDetailBean> list;
    public int id;
    public int allow_discount;
    public String description;
    public int status;
    public long start_time;
    public String name;
    public int gift_pack_type;
    public ImageBean image;
    public String gift_pack_type_name;
    public int type;
    public int total_price;

    public static class ImageBean implements Serializable{
        public String img_icon;
        public String img_eff;
        public String img_off;
        public String img_bg;
        public String img_on;
    }
}
