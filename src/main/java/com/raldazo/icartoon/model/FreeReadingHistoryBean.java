/*
 * Serializable record of one reading or share event: comic and chapter ids and names, reward text,
 * creation time, share counters and platform codes, a read flag and a status. It has no logic;
 * every field is private and reached only through the matching getter and setter pair below.
 * Because each accessor keeps the field's underscore spelling, such as getComic_id, a
 * property-based mapper derives the same names as the fields.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;

public class FreeReadingHistoryBean implements Serializable {

    /**
     * Until a setter runs, the String fields are null and the int fields are 0, so a bean filled
     * from a payload that lacks a key keeps these defaults.
     */
    private String comic_id;
    private String create_time;
    private String reward_desc;
    private String chapter_name;
    private int share_times;
    private int share_platform;
    private int share_action;
    private String comic_name;
    private int share_userid;
    private int isread;
    private String action_name;
    private String chapter_id;
    private int status;

    /**
     * Setters store the argument unchanged without checks, so null strings and any int value,
     * negative included, are accepted.
     */
    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setReward_desc(String reward_desc) {
        this.reward_desc = reward_desc;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public void setShare_times(int share_times) {
        this.share_times = share_times;
    }

    public void setShare_platform(int share_platform) {
        this.share_platform = share_platform;
    }

    public void setShare_action(int share_action) {
        this.share_action = share_action;
    }

    public void setComic_name(String comic_name) {
        this.comic_name = comic_name;
    }

    public void setShare_userid(int share_userid) {
        this.share_userid = share_userid;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Getters return the stored field directly, with no copying or defaulting.
     */
    public String getComic_id() {
        return comic_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getReward_desc() {
        return reward_desc;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public int getShare_times() {
        return share_times;
    }

    public int getShare_platform() {
        return share_platform;
    }

    public int getShare_action() {
        return share_action;
    }

    public String getComic_name() {
        return comic_name;
    }

    public int getShare_userid() {
        return share_userid;
    }

    public int getIsread() {
        return isread;
    }

    public String getAction_name() {
        return action_name;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public int getStatus() {
        return status;
    }
}
