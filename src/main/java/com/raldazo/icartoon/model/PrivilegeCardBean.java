/*
 * Privilege card category with id, type codes, display name, sort order and an icon image.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class PrivilegeCardBean implements Serializable{

    /**
     * id : 1
     * type : 0
     * main_type_name : 叠加道具卡
     * main_type : 1
     * orderby : 0
     */

    public int id;
    public int type;
    public String main_type_name;
    public int main_type;
    public int orderby;
    public MainImageBean main_image;
    /**
     * Static and Serializable, so a bean with a non-null main_image can still be written by Java
     * serialization.
     */
    public static class MainImageBean implements Serializable{
        /**
         * img_icon :
         */
        public String img_icon;
    }

}
