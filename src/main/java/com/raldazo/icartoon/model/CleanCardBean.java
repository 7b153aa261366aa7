package com.raldazo.icartoon.model;

/**
 * 洗版卡bean
 */
public class CleanCardBean {
    /**
     * id : 1
     * name : icartoon洗版卡
     * content : 在设定的时间内，屏蔽好友洗版评论，但女神贴条的评论和星链团的评论会正常显示
     * status : 1
     * created_time : 1540214400
     * updated_time : 1540886400
     * type : 1
     * gift_type : 1
     * gift_number : 0
     * gift_unit : 3
     * first_number : 0
     * number : 3
     * unit : 1
     * price : 390
     * origin_price : 390
     */

    public int id;
    public String img_eff;
    public String img_on;
    public String img_off;
    public String name;
    public String content;
    public int status;
    /**
     * Times are long, matching ten-digit sample values.
     */
    public long created_time;
    public long updated_time;
    public int type;
    public int gift_type;
    public int gift_number;
    public int gift_unit;
    public int first_number;
    /**
     * Sample: number 3 with unit 1, and gift_unit 3 with gift_number 0.
     */
    public int number;
    public int unit;
    /**
     * The sample shows price and origin_price both at 390.
     */
    public int price;
    public int origin_price;

    /**
     * false is also the Java default; it is written out only for clarity.
     */
    public boolean isSelected = false;

}
