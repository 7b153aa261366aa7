package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A WeChat order: the fields of the WeChat pay request in param.
 */
public class WXPayBean implements Serializable {
    public String orderId;
    public Param param;

    public static class Param implements Serializable {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
