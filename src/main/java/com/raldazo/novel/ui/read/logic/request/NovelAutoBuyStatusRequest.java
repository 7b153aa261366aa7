package com.raldazo.novel.ui.read.logic.request;

/**
 * 自动购买是否 开启或关闭
 */
public class NovelAutoBuyStatusRequest {

    /** 书ID*/
    public int novelId;
}
