/*
 * Holds one novel's detail view as three parts: the main body data, its statistic counters, and a
 * short list of users with a head image each. Every class here is Serializable and every nested
 * class is static, so a part can be created on its own without an outer NovelDetailBean. The beans
 * only store values and nothing checks ranges or fills defaults, so unset object fields stay null
 * and numbers stay 0.
 */
package com.raldazo.novel.model;

import java.io.Serializable;
import java.util.List;

public class NovelDetailBean implements Serializable {
    public BodyDataBean bodyData;
    public StatisticDataBean statisticData;
    public List<RankDataThreeBean> rankDataThree;

    /**
     * Besides scalar fields it holds lists of authors and types and one first-chapter object. Java
     * serialization of the whole tree works only if the List objects put here are themselves
     * serializable, as ArrayList is.
     */
    public static class BodyDataBean implements Serializable {
        public int novel_id;
        public int novel_area_id;
        public String novel_message;
        public String novel_name;
        public String novel_alias;
        public String novel_tags;
        public int novel_wordscount;
        public String novel_latest_chapter_name;
        public int chapter_count;
        public int novel_charge_mode;
        public long novel_update_time;
        public long novel_latest_chapter_id;
        public int novel_status;
        public String novel_update_rule;
        public String novel_feature;
        public String novel_desc;
        public String novel_shortdesc;
        public int novel_isfree;
        public String novel_coverimg_addr;
        public int novel_show_type;
        public int novel_default_price;
        public int novel_total_price;
        public String novel_copyright_desc;
        public int novel_copyright_type;
        public long novel_create_time;
        public long count_down;
        public int is_buy;
        /**
         * is_free and novel_isfree are separate fields; setting one never changes the other.
         */
        public int is_free;
        public int is_count_down;
        public List<AuthorsBean> authors;
        public List<TypesBean> types;
        /**
         * A single FirstChapterListBean, not a list; its novel_chapter_id is a long, like
         * novel_latest_chapter_id above.
         */
        public FirstChapterListBean first_chapter_list;

        public static class AuthorsBean implements Serializable {
            public int id;
            public String name;
        }

        public static class TypesBean implements Serializable {
            public int id;
            public String name;
            public int level;
        }

        public static class FirstChapterListBean implements Serializable {
            public String novel_chapter_title;
            public String novel_topic_name;
            public int novel_id;
            public String novel_chapter_name;
            public long novel_chapter_id;
        }
    }

    /**
     * Counters that can grow large are long, while the pingfen fields, numbered 1 to 5 plus _per
     * and _all, are int.
     */
    public static class StatisticDataBean implements Serializable {
        public int novel_id;
        public long novel_yuepiao;
        public long novel_shoucang;
        public int novel_pingfen;
        public long novel_tuijian;
        public int novel_pingfen_1;
        public int novel_pingfen_2;
        public long novel_xihuan;
        public int novel_pingfen_3;
        public int novel_pingfen_4;
        public int novel_pingfen_5;
        public int novel_pingfen_per;
        public long novel_dashang;
        public int novel_pingfen_all;
        public long novel_readnum;
        public long novel_dianzan;
        public long novel_downnum;
        public long novel_renqi;
        public long novel_share;
        public long novel_today_view_num;
    }

    public static class RankDataThreeBean implements Serializable {
        public int user_id;
        public String headimg;
    }
}
