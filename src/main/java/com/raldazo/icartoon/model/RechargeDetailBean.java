/*
 * One page of recharge history, where pager gives position and totals and items lists each
 * payment.
 */
package com.raldazo.icartoon.model;

import java.util.List;

public class RechargeDetailBean {

    /**
     * items : [{"user_id":500412,"desc":"猫粮充值","pay_tradeno":"11209923432145912320","pay_price":800,"ecy_coin":8000,"pay_time":1524817464}]
     * pager : {"page":1,"totalpage":"1.0000","totalitems":4,"pagesize":"4"}
     */

    public PagerBean pager;
    public List<ItemsBean> items;

    public static class PagerBean {
        /**
         * page : 1
         * totalpage : 1.0000
         * totalitems : 4
         * pagesize : 4
         */

        public int page;
        public int totalpage;
        public int totalitems;
        public int pagesize;
    }

    public static class ItemsBean {
        /**
         * user_id : 500412
         * desc : 猫粮充值
         * pay_tradeno : 11209923432145912320
         * pay_price : 800
         * ecy_coin : 8000
         * pay_time : 1524817464
         */

        public int user_id;
        public String desc;
        /**
         * Kept as a string because the sample trade number 11209923432145912320 is larger than the
         * long maximum 9223372036854775807, so no numeric field could hold it.
         */
        public String pay_tradeno;
        public int pay_price;
        public int ecy_coin;
        /**
         * Declared long, which fits the seconds-scale timestamps in the sample.
         */
        public long pay_time;
    }
}
