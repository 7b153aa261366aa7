/*
 * Holds an order id and a URL as one serializable payment result.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class AliPayBean implements Serializable{
    public String orderId;
    public String url;
}
