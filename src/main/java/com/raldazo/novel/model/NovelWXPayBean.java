/*
 * Carries an order id together with a nested Param of seven string fields, one of them named
 * packag.
 */
package com.raldazo.novel.model;

import java.io.Serializable;

public class NovelWXPayBean implements Serializable {
    public String orderId;
    public Param param;

    public class Param {
        public String appid;
        public String packag;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
