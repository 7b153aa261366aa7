/*
 * Holds one page of history results. page, size, totalItems and totalPage describe the paging, and
 * items holds that page's records. All fields are public, with no accessors or checks.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class FreeReadingHistoryUpBean implements Serializable{

    public int page;
    public int size;
    public int totalItems;
    public int totalPage;
    public List<ItemsBean> items;

    /**
     * Static nested, so items can be built without an outer instance; unset ints stay 0 and
     * strings stay null.
     */
    public static class ItemsBean implements Serializable{

        public String comic_id;
        public String create_time;
        public String reward_desc;
        public String chapter_name;
        public String comic_name;
        public int user_id;
        public int isread;
        public String action_name;
        public String chapter_id;
        public int type;
        public int coin;
        public int price;
        public long id;
        public int diamonds;
    }

}
