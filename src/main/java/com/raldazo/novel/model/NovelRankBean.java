/*
 * Paged ranking list: total holds page and count, and list holds NovelRankItemBean entries.
 */
package com.raldazo.novel.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class NovelRankBean implements Serializable {
    public TotalBean total;
    public List<NovelRankItemBean> list;

    public static class TotalBean {
        public int page;
        public int count;
    }

    public static class NovelRankItemBean {
        public int id;
        public int novel_id;
        /**
         * fastjson fills novel_number from the JSON key number, and it is a String though the
         * other counters are int.
         */
        @JSONField(name = "number")
        public String novel_number;
        public String novel_name;
        public String novel_coverimg_addr;
        public String novel_author;
        public int heat_day;
        public int novel_renqi;
        public int heat_rank_day;
        public String novel_desc;
        public List<String> novel_class;
        public List<String> novel_class_name;
    }
}
