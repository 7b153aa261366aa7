/*
 * Single card or coupon entry, mixing server fields with locally set ones such as the image fields
 * and isSelected.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class CardClassSubjectsBean implements Serializable {
    public int id;
    public String name;
    public String field;
    public int limit;
    public int status;
    public int type;
    public int use_type;
    public int main_type;
    public String main_type_name;
    public String type_name;
    public String img_icon;//本地字段 卡卷 小图标
    public String image;//商品图
    public String img_on;//本地字段获取领取后图片
    public String img_off;//本地字段获取领取前图片
    public String img_eff;
    public boolean unactive;//卡类未使用和时效都为空

    /**
     * Starts false for each new entry until it is set explicitly.
     */
    public boolean isSelected = false;//选择了

    public int order_num;

    public long created_time;
    public long updated_time;
    public long overdue_time;

    public int is_effective;//是否达到时效，达到时效不可再次使用，1 达到时效 ， 0 未达到时效 ；
    public String description; //卡券描述

}
