/*
 * Holds a payment url together with its orderId, both as public strings.
 */
package com.raldazo.novel.model;

import java.io.Serializable;

public class NovelAliPayBean implements Serializable {

    public String url;
    public String orderId;
}
