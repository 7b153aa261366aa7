/*
 * Paged list of support settings per comic, with a Pager of page and count.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class SupportSettingListBean implements Serializable {

    public List<ListBean> list;
    public Pager pager;

    /**
     * Unlike SupportRecordBean rounds, number, raise_end_time and both timestamps here are
     * strings, while status and min_price are ints.
     */
    public static class ListBean implements Serializable {
        public String id;
        public String raise_id;
        public String comic_id;
        public String comicname;
        public String number;
        public String raise_count_id;
        public int status;
        public String created_time;
        public String updated_time;
        public int min_price;
        public String message;
        public String raise_end_time;
    }

    public static class Pager implements Serializable {
        public int page;
        public int count;
    }
}
