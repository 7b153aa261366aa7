/*
 * Describes one free-read option; updateFreeCardCount refreshes its text and availability only
 * while state is 4.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;


public class FreeReadBean implements Serializable{

    public boolean isAble;

    public String title;

    public String des;

    public int iconId;

    public ComicFreeCouponBean defCouponBean;
    public long countTime;

    public int state;
    public int payType;

    public int freeCardType ;
    public void updateFreeCardCount(int count){
        // Example: count -2 shows 0 remaining and sets isAble false; count 3 shows 3 and sets it
        // true.
        if(state == 4) {
            des = "今日剩余" + (count <= 0 ? 0 : count) + "次";
            isAble = count > 0;
        }
    }
}
