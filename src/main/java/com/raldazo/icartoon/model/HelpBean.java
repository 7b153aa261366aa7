/*
 * Serializable help page: a name, description and letter field plus a list of titled rules. The
 * static strings are the category keys that go with it.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class HelpBean implements Serializable {

    public static String HELP_TYPE_MONTH = "yuepiao";
    public static String HELP_TYPE_COIN = "jinbi";
    public static String HELP_TYPE_RECOMMEND = "tuijian";
    public static String HELP_TYPE_CLOCK = "daka";
    public static String HELP_TYPE_DIAMOND = "zuanshi";
    public static String HELP_TYPE_CYCOIN = "ciyuan";

    public String desc;
    public String name;
    public String letter;

    /**
     * Rules in display order; null until assigned, since nothing here creates the list.
     */
    public List<Rule> list;

    public static class Rule implements Serializable {
        /**
         * title : 规则标题
         * content : 规则内容
         */
        public String title;
        public String content;
    }
}
