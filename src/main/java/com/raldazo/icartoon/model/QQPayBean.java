/*
 * QQ pay order: an order id and a Param block of token, appId, nonce, bargainorId, sign and
 * timestamp strings.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class QQPayBean implements Serializable {

    public String orderId;
    public Param param;

    public class Param {
        public String tokenId;
        public String appId;
        public String nonce;
        public String bargainorId;
        public String sign;
        public String timeStamp;
    }
}
