/*
 * Month sign-in summary with the same counters as MyNewSignBean but without its reward data.
 */
package com.raldazo.icartoon.model;

import java.util.List;

public class MySignBean {

    public int month_missed;
    public int sign_today;
    public int month_continuity;
    public int next_continuity;
    public int RetroActive;
    public String current_date;

    public List<MySignInfoBean> list;
}
