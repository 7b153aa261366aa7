/*
 * Holds ciyuan, set by the constructor, plus min, 0 until assigned, and isCustom, false by
 * default.
 */
package com.raldazo.novel.model;

import java.io.Serializable;

public class SupportPayBean implements Serializable {

    public int ciyuan;

    public int min;

    public boolean isCustom = false;

    public SupportPayBean(int size){
        ciyuan = size;
    }
}
