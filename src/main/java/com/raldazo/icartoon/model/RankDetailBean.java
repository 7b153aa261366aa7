/*
 * One ranking list with its type, name and items, plus a mapping from type to a display code.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class RankDetailBean implements Serializable {

    /**
     * type : all
     * name : 全部
     */
    public String type;
    public String name;

    public List<RankDetailItemBean> list;

    /**
     * Maps all, dark, month, week and day to 5 down to 1. Any other type, including null, also
     * gives 1, the same as day.
     */
    public int getDisplay_type() {
        if ("all".equals(type)) {
            return 5;
        } else if ("dark".equals(type)) {
            return 4;
        } else if ("month".equals(type)) {
            return 3;
        } else if ("week".equals(type)) {
            return 2;
        } else if ("day".equals(type)) {
            return 1;
        } else {
            return 1;
        }
    }

    /**
     * Returns true for every instance.
     */
    public boolean getIsShowTitle() {

        return true;
    }
}
