package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A sort order of the search lists: orderby is sent to the server, orderName shown.
 */
public class OrderBean implements Serializable {
    public String orderby;
    public String orderName;

    public OrderBean(String orderby, String orderName) {
        this.orderby = orderby;
        this.orderName = orderName;
    }
}
