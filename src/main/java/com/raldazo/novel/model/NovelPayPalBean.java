/*
 * Order id, an int vip field and a Param block whose price is a String; Param is non-static, so it
 * needs an enclosing NovelPayPalBean.
 */
package com.raldazo.novel.model;

import java.io.Serializable;

public class NovelPayPalBean implements Serializable {
    public String orderId;
    public Param param;
    public int vip;

    public class Param implements Serializable {
        public String merchantName;
        public String prepayid;
        public String currency;
        public String body;
        public String price;
        public String notify_url;
    }
}
