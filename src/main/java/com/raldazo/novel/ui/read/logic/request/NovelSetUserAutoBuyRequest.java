/*
 * Holds an action string and a novel ids string as public fields.
 */
package com.raldazo.novel.ui.read.logic.request;

/**
 * 设置开启自动购买
 */
public class NovelSetUserAutoBuyRequest {

    public String action;

    /** 书ID*/
    public String novel_ids;
}
