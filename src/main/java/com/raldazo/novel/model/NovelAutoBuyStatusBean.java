/*
 * Carries a single boolean auto-buy flag; unlike most beans here, it is not Serializable.
 */
package com.raldazo.novel.model;

public class NovelAutoBuyStatusBean {

    public boolean isautobuy;
}
