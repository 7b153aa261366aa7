/*
 * PayPal order data: a VIP flag, an order id and a Param block of merchant, prepay, notify,
 * currency, price and body strings.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class PayPalBean implements Serializable {
    public int vip;
    public String orderId;
    public Param param;

    public class Param{
        public String merchantName;
        public String prepayid;
        public String notify_url;
        public String currency;
        public String price;
        public String body;
    }
}
