/*
 * Describes one buy option: a string id, an int price, coin, gold and diamond amounts, a status
 * and extra text.
 */
package com.raldazo.novel.model;

import java.io.Serializable;

public class NovelBuyReadCoinBean implements Serializable {

    public String id;
    public int price;
    public int coin;
    public int gold;
    public int status;
    public int diamonds;
    public String extra;
}
