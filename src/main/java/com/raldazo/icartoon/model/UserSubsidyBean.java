package com.raldazo.icartoon.model;

import java.io.Serializable;

public class UserSubsidyBean implements Serializable {
    public int price; // 补贴单价
    public int discount_coin; // 补贴金额
    public int remain_coin; // 阅卷余额
    public int gold; // 避免重复购买用的补贴总数
    public int coin_rate; // 阅卷换补贴比率
    public int cost_coin; // 花费阅卷数
    /**
     * The other amounts are ints and hold whole numbers only; this is the one field that keeps
     * fractions.
     */
    public double coin_cost_rate; // 阅卷消耗比率
    public int cost_diamonds; // 发布消耗的阅卷数
}
