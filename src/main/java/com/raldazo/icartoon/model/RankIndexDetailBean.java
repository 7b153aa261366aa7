/*
 * One index ranking list with type, name and items, plus a mapping from type to a display code.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class RankIndexDetailBean implements Serializable {

    /**
     * type : all
     * name : 全部
     */
    public String type;
    public String name;

    public List<RankIndexDetailItemBean> list;

    /**
     * Maps all, self, boy, girl, new, dark, charge, free, finish and serialize to 1 through 10 in
     * that order, so dark gives 6 here but 4 in RankDetailBean. Unknown or null types give 1, the
     * same as all.
     */
    public int getDisplay_type() {
        if ("all".equals(type)) {
            return 1;
        } else if ("self".equals(type)) {
            return 2;
        } else if ("boy".equals(type)) {
            return 3;
        } else if ("girl".equals(type)) {
            return 4;
        } else if ("new".equals(type)) {
            return 5;
        } else if ("dark".equals(type)) {
            return 6;
        } else if ("charge".equals(type)) {
            return 7;
        } else if ("free".equals(type)) {
            return 8;
        } else if ("finish".equals(type)) {
            return 9;
        } else if ("serialize".equals(type)) {
            return 10;
        } else {
            return 1;
        }
    }

    public boolean getIsShowTitle() {

        return true;
    }
}
