/*
 * Holds one page of auto-buy records. Total gives the page number and the overall count, and each
 * Record names a novel, its author and cover, and the time it was added.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

public class NovelAutoBuyBean implements Serializable {

    public Total total;
    public List<Record> list;

    public class Total implements Serializable {

        public int page;
        public long count;
    }

    public class Record implements Serializable {

        public int novel_id;
        public String novel_name;
        public String novel_author;
        public String novel_coverimg_addr;
        public long add_time;
        public int id;
    }
}
