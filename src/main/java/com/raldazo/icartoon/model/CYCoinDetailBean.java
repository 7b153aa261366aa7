/*
 * Coin ledger page: a list of entries plus paging info. Both nested classes are non-static inner
 * classes, so each instance carries a reference to an enclosing CYCoinDetailBean.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class CYCoinDetailBean implements Serializable {
    public List<CyCoinItem> list;
    public Pager pager;

    public class CyCoinItem implements Serializable {
        public int type;
        public int relate_id;//相关id  可跳转类型
        public String prefix_str;//前缀
        public String tail_str;//后缀
        public int isget;//状态
        public String take_number;
        public long created_time;//时间
        public String cost_number;
    }

    public class Pager implements Serializable {
        public int page;
        public int count;
    }
}
