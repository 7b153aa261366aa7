/*
 * Holds a month's sign-in state from the server: counters for today and the month, the day's
 * rewards, per-day records in list and reward entries in treat_list. GiftBean is the one gift
 * shape reused by DaytreatinfoBean, TreatBean.ContentBean and MySignActionInfoBean, so changing it
 * changes all of them.
 */
package com.raldazo.icartoon.model;

import java.util.List;

public class MyNewSignBean {
    public int month_missed; // 月缺席次数
    public String current_date; // 当前时间

    public int sign_today; // 今天签到状态,0:未签到，1:已签到
    public int month_continuity; // 连续签到月次数
    public int next_continuity; // 下个连续签到次数
    public int RetroActive; // 补签卡数量
    public DaytreatinfoBean daytreatinfo;
    public MySignActionBean info;
    public List<MySignInfoBean> list;
    public List<TreatBean> treat_list;
    public List<Integer> sign_list;//补签日期，只有月补签的时候存在

    /**
     * Reward amounts here are strings, while TreatBean.ContentBean keeps the same kinds of amounts
     * as ints, so code comparing the two must parse these first.
     */
    public static class DaytreatinfoBean {
        public String gold; //猫爪币
        public String coin; //漫画币
        public String exp; //经验

        public List<GiftBean> gift_list;
    }


    public static class GiftBean {
        public String name;
        public int number;
        public int unit;
        public String icon;
        public String unit_name;
    }

    public static class TreatBean {
        public int type;//1为签到的礼物；4为补签内容
        public int continues;//补签的天数
        public String targetdate;//补签天数
        public long signtime;//签到 时间戳
        public int isvip;//是否为vip
        public ContentBean content;// 签到内容

        public static class ContentBean {
            public int vip; // 会员
            public int coin; // 漫画币
            public int exp;
            public int gold;
            public List<GiftBean> gift_list;// 周边
        }

    }

    public static class InfoBean {
        public MySignActionInfoBean daytreat;
        public String sign_message;
        public int sign;
        public int continue_days;
        public int continue_times;
        public String tpe;
        public int next_treat;

    }
}
