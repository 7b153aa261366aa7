/*
 * Paged record list: total holds page and count, list holds Record entries.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

public class NovelMonthTicketsRecordsBean implements Serializable {
    public Total total;
    public List<Record> list;

    /**
     * Total and Record are inner, non-static classes, so each instance keeps a reference to an
     * enclosing NovelMonthTicketsRecordsBean and must be created through one.
     */
    public class Total implements Serializable {
        public int page;
        public long count;//总数
    }

    public class Record implements Serializable {
        public long Lid;
        public int Laction;
        public int Lcontent;
        public int Ltarget;
        public long Ltime;
        public String novel_name;
        public String desc;
        public int Ltid;
    }
}
