/*
 * Card pack contents: owned cards and prop items.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class CardPackageBean implements Serializable {
    public List<CardClassSubjectsBean> card;
    public List<ExpBottleBean> props;
}
