/*
 * A fund-raise campaign tied to a comic: its rules, timing, allowed amounts, top supporters, and
 * the state of the current and previous rounds. The two nested round classes declare identical
 * fields but are separate types, so a value of one cannot be assigned to the other.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * 连载作品--追更作品
 */
public class ComicSupportBean implements Serializable {

    public String id;
    public int raise_id;
    public String comic_id;
    public int round_unit;
    public int round_number;
    public int chapter_num;
    public int status;
    public int raise_type;
    public String raise_message;

    public long start_time;
    public long end_time;
    public long created_time;
    public long updated_time;
    public long server_time;

    public int raise_min_price;
    public int target_number;

    public int raise_show_type;
    public int raise_user_type;

    public CurrentRoundBean current_round;
    public LastRoundBean last_round;

     public List<SupportRankTopBean> rank;

    /**
     * Allowed raise amounts as boxed Integers, so each entry is unboxed on use and an entry that
     * is null throws when unboxed.
     */
    public List<Integer> raise_price;

    /**
     * The round in progress, with its target and current counts, the user count and whether the
     * user joined.
     */
    public static class CurrentRoundBean implements Serializable{
        public int status;
        public int raise_count_id;
        public int target_number;
        public int current_number;
        public int user_number;
        public int is_joinin;
        public String target_start_flag;
        public long target_end_time;
        public int over_due;

    }

    /**
     * Same fields as CurrentRoundBean, describing the round before the current one.
     */
    public static class LastRoundBean  implements Serializable{
        public int status;

        public int raise_count_id;
        public int target_number;
        public int current_number;
        public int user_number;
        public int is_joinin;
        public String target_start_flag;
        public long target_end_time;
        public int over_due;

    }
}
