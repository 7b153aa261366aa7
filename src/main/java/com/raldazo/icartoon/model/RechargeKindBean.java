/*
 * One recharge option: the coin, gold or diamond amount it grants, its price, an optional image,
 * extra data and an enabled status.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class RechargeKindBean implements Serializable{

    /**
     * rechargeify : [{"id":"0","goods_id":"2","price":"1.00","images":null,"gold":"20","extra":null,"status":"1"},{"id":"1","goods_id":"2","price":"5.00","images":null,"gold":"110","extra":null,"status":"1"},{"id":"3","goods_id":"2","price":"6.00","images":null,"gold":"125","extra":null,"status":"1"}]
     * rechargecoin : [{"id":"0","goods_id":"1","price":"1.00","images":null,"coin":"10","extra":null,"status":"1"},{"id":"1","goods_id":"1","price":"5.00","images":null,"coin":"55","extra":null,"status":"1"},{"id":"4","goods_id":"1","price":"10.00","images":null,"coin":"75","extra":null,"status":"1"}]
     */

    public int coin; //漫画币
    /**
     * An option from the gold list leaves coin at 0 and one from the coin list leaves gold at 0,
     * since the sample items carry only one of the two.
     */
    public int gold; //猫爪币
    public int diamonds;//vip钻石数

    public String id;
    public int price; //金额
    public String images;//(可以为空) 金额旁边显示的图片
    public String extra;//游戏充值的时候要传进去
    public int status; //是否禁用状态 1是有效，0是无效
}
