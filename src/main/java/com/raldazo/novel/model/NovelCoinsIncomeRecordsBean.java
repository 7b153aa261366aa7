/*
 * Holds one page of coin records, with Total giving paging. Each Record keeps an action text plus
 * time, gift and number values, all as longs.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

public class NovelCoinsIncomeRecordsBean implements Serializable {

    public Total total;
    public List<Record> list;

    public class Total implements Serializable{

        public int page;
        public long count;
    }

    public class Record implements Serializable{

        public String action; // 操作
        public long time; // 消费时间
        public long gift; // 赠送
        public long number; // 数量

    }

}
