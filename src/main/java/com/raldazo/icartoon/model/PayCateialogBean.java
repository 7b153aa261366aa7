/*
 * One payment option for a list, holding its name, an int icon value and an int pay type.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * 支付中心
 */

public class PayCateialogBean implements Serializable {
    public String mPayTypeName;
    public int mPayTypeIcon;//支付图标
    public int mPayType;
}
