/*
 * Holds one home-page activity card: its text, linked target, statistic number with name and unit,
 * image, flags and time fields, all as plain values with no logic.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class UserHomeDynamicUpBean implements Serializable {
    public String content;//content	显示标题
    public String lnumber;//lnumber	动态关联的值
    /**
     * lnumber2 is a String even though it holds a count, so any numeric use needs parsing first.
     */
    public String lnumber2;//lnumber2	点击次数
    public String ltid;
    public long user_id;
    public String target_id;//target_id	对应的其他类（例如：漫画、活动、漫客等有id的）对应载体
    public int status;
    public int platformid;//用于判断新旧版本
    public int productlineid;//用于判断校验版本
    public int siteid;//用于判断渠道
    public long update_time;
    public String auto_id;//删除时用到
    public long statistic_number;
    public long target_number;
    public String target_name;
    public long create_time;
    public String show_text;
    public int action;
    public String image;//主页卡片封面
    public int isvip;
    public String statistic_name;//统计数值的名字
    public String statistic_unit;//统计数值的单位
}
