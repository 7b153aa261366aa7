/*
 * Paged reading history: total gives page and count, list gives one Record per entry.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

public class NovelReadRecordBean implements Serializable {
    public Total total;
    public List<Record> list;

    public class Total implements Serializable {
        public int page;
        public long count;
    }

    /**
     * Record, like Total, is non-static and needs an enclosing NovelReadRecordBean; Ltime is a
     * String while readtime and novel_update_time are long.
     */
    public class Record implements Serializable {
        public int LUid;
        public String novel_chapter_name;
        public int novel_chapter_index;
        public int novel_chapter_surplus;
        public long readtime;
        public String Ltime;
        public String novel_name;
        public String novel_coverimg_addr;
        public boolean statusCollection;
        public int lcid;
        public long productlineid;
        public int novel_chapter_count;
        public int lpage;
        public int lchapter;
        public long novel_update_time;
    }
}
