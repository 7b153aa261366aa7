/*
 * Holds three int counts, unionfans, fans and focus, with a fixed serialVersionUID.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class FansBean implements Serializable {

    private static final long serialVersionUID = -4441100669646816103L;

    public int unionfans;
    public int fans;
    public int focus;


}
