/*
 * Holds a list of coupons plus counters such as remain_times and limit_times for one dialog entry,
 * with falg kept as spelled. Each CouponsBean names a target by type, comic, chapter and unit,
 * with amount, overdue_days and expect_overdue_time as a long.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

public class FreeCardDialogBean implements Serializable{
    public List<CouponsBean> coupons;

    public int auto_popup;

    public int remain_times;
    public String falg;
    public int id;
    public int limit_times;

    public static class CouponsBean implements Serializable{
        public int target_type;
        public int target_comic;
        public int target_chapter;
        public String target_name;
        public String target_subname;
        public int amount;
        public int overdue_days;
        public int free_type;
        public long expect_overdue_time;

        public int target_unit;

    }



}
