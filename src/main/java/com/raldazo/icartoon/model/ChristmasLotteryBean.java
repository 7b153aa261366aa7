/*
 * Lottery reward display data: name, picture, description, and a button text with its link.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class ChristmasLotteryBean implements Serializable {

    public String rewardname;
    public String rewardpic;
    public String rewarddesc;
    public String buttontxt;
    public String buttonlink;
}
