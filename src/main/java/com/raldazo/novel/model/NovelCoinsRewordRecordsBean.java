/*
 * Holds one page of reward records. Total gives paging, and each Record holds a user id, status,
 * novel, action, number and log time.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

public class NovelCoinsRewordRecordsBean implements Serializable {

    public Total total;
    public List<Record> list;

    public class Total implements Serializable{

        public int page;
        public long count;
    }

    public class Record implements Serializable{

        public int LUid;
        public int Lstatus;
        public int novel_id;
        public String novel_name;
        public String action;
        public int number;
        public long log_time;

    }

}
