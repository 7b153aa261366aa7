/*
 * Result of one sign-in action: the granted amounts, a message, gifts in the shared
 * MyNewSignBean.GiftBean shape, and an isok flag.
 */
package com.raldazo.icartoon.model;

import java.util.List;

public class MySignActionInfoBean {
    public int gold; //猫爪币
    public int coin; //漫画币
    public int exp; //经验
    public int times;
    public int uid;
    public String message;

    public List<MyNewSignBean.GiftBean> gift_list;
    public boolean isok;

    public int type;
    public int vip;
}
