package com.raldazo.icartoon.model;

import java.io.Serializable;

public class PropUsedRecordDetailBean implements Serializable {


    /**
     * use_type : 1
     * type : 2
     * target_id : 3178
     * main_type : 1
     * goods_type : 1
     * get_number : 1
     * cost_number : 0
     * effect_type : 1
     * is_effect : 3
     * content :
     * img_on :
     * img_off :
     * img_eff :
     * created_time : 1553588127
     * start_time : 1553588127
     * end_time : 4102329600
     * main_type_name : 礼物
     * goods_type_name : 关注
     */

    public int use_type;
    public int type;
    /**
     * The sample id 3178 is numeric, but it is kept as a String.
     */
    public String target_id;
    public int main_type;
    public int goods_type;
    public int get_number;
    public int cost_number;
    public int effect_type;
    public int is_effect;
    public String content;
    public String img_on;
    public String img_off;
    public String img_eff;
    /**
     * These times are in seconds, for example 1553588127. Multiply by 1000 before passing them to
     * millisecond-based Java APIs.
     */
    public long created_time;
    public long start_time;
    public long end_time;
    public String main_type_name;
    public String goods_type_name;


}
