package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * Result of giving a gift: coin spent, usercoin left.
 */
public class GiftSuccessBean implements Serializable {
    public int coin;
    public int usercoin;
}
