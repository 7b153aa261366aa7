/*
 * Pricing for a purchase paid in coins and diamonds: costs, discounts applied, discount caps, the
 * user's totals and conversion rates.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class CoinDiamondPayBean implements Serializable {
    /**
     * Amounts to pay in each currency, as whole numbers.
     */
    public int cost_coin;
    public int cost_diamonds;

    /**icartoon币抵扣数量:本金*/
    public int discount_coin;
    /**钻石抵扣数量*/
    public int discount_diamonds;
    /** 可抵扣**/
    public int max_discount_coin;
    public int max_discount_diamonds;

    /**icartoon币总量**/
    public int total_coin;
    /**钻石总量**/
    public int total_diamonds;

    /** 卡券默认折扣**/
    public int card_discount;

    public int subsidy_coin;
    public int price;
    /** icartoon币兑换比率**/
    public String coin_rate;
    /**
     * Both rates are strings, so they must be parsed before any arithmetic.
     */
    public String coin_cost_rate;
}
