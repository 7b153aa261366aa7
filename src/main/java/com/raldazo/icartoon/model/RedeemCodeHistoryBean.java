/*
 * Serializable redeem-history response: a list of redeem records, each with its keys, status,
 * timestamps and a list of granted goods.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class RedeemCodeHistoryBean implements Serializable {
    public List<ListBean> list;

    /**
     * One redeemed code; created_time and updated_time are longs here, unlike the string
     * timestamps in RedeemCodeCostBean.
     */
    public static class ListBean implements Serializable{
        public int id;
        public String date_flag;
        public String user_id;
        public String redeem_key;
        public String batch_key;
        public int batch_id;
        public int status;
        public long created_time;
        public long updated_time;//兑换日期
        public List<GoodsBean> goods;

    }
    /**
     * Goods entry with three image fields and a use_type; number is a String.
     */
    public static class GoodsBean implements Serializable  {
        public int type;
        public long created_time;
        public long updated_time;
        public int unit;
        public String unitstr;
        public int status;
        public String number;
        public String name;
        public String img_on;
        public String img_off;
        public String img_eff;
        public int use_type;
    }
}
