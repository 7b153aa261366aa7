/*
 * Same field layout as PrivilegeCardBean, but its MainImageBean is a separate type, so image
 * objects cannot be passed between the two.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class PropBean implements Serializable {

    /**
     * id : 1
     * type : 1
     * main_type_name : 礼物
     * main_type : 1
     * orderby : 0
     */

    public int id;
    public int type;
    public String main_type_name;
    public int main_type;
    public int orderby;
    public MainImageBean main_image;

    public static class MainImageBean implements Serializable {
        /**
         * img_icon :
         */

        public String img_icon;
    }
}
