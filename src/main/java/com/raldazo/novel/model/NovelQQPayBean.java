/*
 * Order id plus a Param block of six String fields; Param is non-static, so building one needs an
 * outer NovelQQPayBean.
 */
package com.raldazo.novel.model;

import java.io.Serializable;

public class NovelQQPayBean implements Serializable {

    public String orderId;
    public Param param;

    public class Param implements Serializable {
        public String appId;
        public String timeStamp;
        public String nonce;
        public String tokenId;
        public String bargainorId;
        public String sign;

    }
}
