/*
 * Plain reading-sync record: comic and chapter ids and names, page, read and update times, status,
 * and clock fields for ordering and streaks.
 */
package com.raldazo.icartoon.model;

public class SyncBean {
    public String comic_id;
    public String chapter_id;
    public int chapter_page;
    public long read_time;
    public int status;
    public String last_chapter_name;
    public String chapter_name;
    public String comic_name;
    public long update_time;
    public long clockTime;//例如10000l，来自sqlite  排序
    public int clockDays;//连续打卡天数
}
