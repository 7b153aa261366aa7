/*
 * Purchase summary for all chapters of a comic, with flags that decide whether buying is offered
 * and what the purchase state is.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class BuyComicAllChapterBean implements Serializable {

    public long purchased_count;
    public double cost_ecy;
    /**
     * 1 显示购买
     * 0 不显示购买
     */
    public int can_buy;
/**
     * 0 未购买
     * 1短信购买
     * 2卡类购买
     * 3可免费
     * 4充值未购买
     */
    public int is_buy;
    public long total_price;
    public boolean isRefresh;

}
