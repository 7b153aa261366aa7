/*
 * Serializable top menu entry with a type, a display name and an ios_show flag.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class StoreTopMenuBean implements Serializable {
    public int type;
    public String name;
    public int ios_show;

//    "type": 1,
//            "name": "VIP特权",
//            "ios_show": 2
}
