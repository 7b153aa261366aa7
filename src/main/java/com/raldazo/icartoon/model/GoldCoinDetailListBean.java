package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * Numeric-looking values such as got_coin and remain_coin are Strings and need parsing before
 * arithmetic.
 */
public class GoldCoinDetailListBean implements Serializable {
    /**
     * platformid : 参数明细id
     * user_id : 用户 id
     * got_mode : 获取形式 0为第三方,1为现金
     * got_coin : 获取币值
     * remain_coin : 剩余币值
     * got_des : 获取描述
     * got_time : 获取时间
     * overdue_time : 过期时间
     * productlineid : 产品线id
     * siteid : 站点id
     */
    public Long overdue_time;
    public String platformid;
    public String user_id;
    public String got_mode;
    public String got_coin;
    public String remain_coin;
    public String got_des;
    /**
     * got_time and overdue_time are boxed Long and may be null. Unboxing a null throws
     * NullPointerException.
     */
    public Long got_time;
    public String productlineid;
    public String siteid;
    public String id;
}
