/*
 * Flat holder of long counters, one int flag field and a URL string; no logic.
 */
package com.raldazo.novel.model;

import java.io.Serializable;

public class NovelMonthTicketsInfoBean implements Serializable {
    public long monthlyticket;
    public long monthlyCost;
    public long monthlySendNum;
    public int monthlyIsSend;
    public long monthlyCostMax;
    public String app_yuepiao_url;
}
