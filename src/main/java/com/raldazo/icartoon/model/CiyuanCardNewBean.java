package com.raldazo.icartoon.model;

public class CiyuanCardNewBean {

    /**
     * id : 14
     * name : 8元文字充值卡
     * status : 1
     * type : 2
     * field : icartoon内按文字标价本金充值同等数量的icartoon文字，无法购买图片。
     */

    public int id;
    public String name;
    public int status;
    public int type;
    public String field;

    /**
     * origin_price : 800
     * price : 800
     */

    public int price;
    public int origin_price;
    /**
     * img_icon :
     */

    public ImageBean image;

    /**
     * gift_type : 2
     * gift_number : 44
     */

    public int gift_type;
    public int gift_number;
    /**
     * type_name : VIP
     * number : 1
     * unit : 3
     * unit_str : 个月
     * value : 32800
     * description : 充值送8个月超级VIP，返显本金s
     * allow_discount : 1
     * main_type : 7
     * is_sale : 1
     */

    public String type_name;
    public int number;
    /**
     * Sample: number 1, unit 3, unit_str 个月. unit_str is the display text for the unit code.
     */
    public int unit;
    public String unit_str;
    public int value;
    public String description;
    public int allow_discount;
    public int main_type;
    public int is_sale;

    /**
     * 时间单位（1-小时；2-天；3-月；）
     */
    public int gift_unit;

    /**
     * Display text matching gift_unit.
     */
    public String gift_unit_str;

    public int discount_baseprice;//本金折扣原价
    public int discount_number;//折扣赠送

    public int first_number;//首次充值赠送

    /**
     * Defaults to false until set.
     */
    public boolean isSelected;

    /**
     * Static nested class, so a mapper can build it without an outer CiyuanCardNewBean instance.
     */
    public static class ImageBean {
        public String img_on;
        public String img_off;
        public String img_eff;
        public String img_icon;
    }


}
