/*
 * Lottery reward display data, with button text and link plus the reward's name, count, picture
 * and description, all as strings.
 */
package com.raldazo.icartoon.model;

/**
 * 数据结构
 */

public class OperationActLotteryBean {
    public String buttontxt;
    public String buttonlink;
    public String rewardname;
    public String rewardnumber;
    public String rewardpic;
    public String rewarddesc;
}
