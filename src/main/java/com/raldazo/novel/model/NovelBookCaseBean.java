/*
 * Describes one novel on the shelf, with its latest chapter, its update time, the last-read id and
 * the collect time.
 */
package com.raldazo.novel.model;

import java.io.Serializable;

public class NovelBookCaseBean implements Serializable {

    public int novel_id;
    public String novel_name;
    public String novel_coverimg_addr;
    public String novel_author_name;
    public long novel_latest_chapter_id;
    public long novel_update_time;
    public String novel_latest_chapter_name;
    public int novel_isrecommend;
    public String novel_feature;
    /**
     * 最后一次阅读ID
     */
    public int Lid;
    /**
     * 收藏时间
     */
    public long collect_time;
    public int novel_status;  // 0=》连载中,1=》已完结

}
