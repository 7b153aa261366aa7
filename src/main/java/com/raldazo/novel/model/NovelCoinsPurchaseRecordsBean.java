/*
 * Holds one page of purchase records, with Total for paging. Each Record names a novel and
 * chapter, with diamond and coin costs, buy count, pay time and user id.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

public class NovelCoinsPurchaseRecordsBean implements Serializable {

    public Total total;
    public List<Record> list;

    public class Total implements Serializable{

        public int page;
        public long count;
    }

    public class Record implements Serializable{

        public int novel_id;
        public int total;
        public String novel_chapter_name;
        public int cost_diamonds;
        public int cost_coin;
        public int buynum;
        public String novel_name;
        public String target;
        public String message;
        public long pay_time;
        public int user_id;
        /**
         * A single String; any splitting into separate ids is left to callers.
         */
        public String chapter_ids;

    }


}
