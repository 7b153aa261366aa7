/*
 * One row of comic purchase history: chapter count and amounts spent per comic.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class BuyComicHistoryBean implements Serializable {
    public int uid;
    public String comic_id;
    public String comic_name;
    public String latest_chapter;
    public int chapters_count;
    public long coins;
    public long golds;
    public long maxtime;
}
