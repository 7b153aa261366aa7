/*
 * Describes one game of the game centre as public fields: its details, the per-star rating counts
 * behind its overall score, and a nested list of related games, each cut down to the fields needed
 * to list it and open it.
 */
package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * A game of the game centre with its score histogram and related games.
 */
public class GameDetailBean implements Serializable {
    public int id;
    public String title;
    public String headimage;
    public String coverimage;
    public String summary;
    public String update_content;
    public long updatetime;
    public String groupname;
    public String current_version;
    public String size;
    public long download;
    public String androidurl;
    public String h5url;
    public String shareurl;
    public String packagename;
    /**
     * The overall score as a double, kept beside the five per-star counts below.
     */
    public double pingfen;
    /** Number of ratings with 1 .. 5 stars. */
    public long pingfen_1, pingfen_2, pingfen_3, pingfen_4, pingfen_5;
    public List<RelationsBean> relations;

    /**
     * A related game, openable by package name, android url or h5 url.
     */
    public static class RelationsBean implements Serializable {
        public int id;
        public String title;
        public String headimage;
        public String size;
        public String groupname;
        public String androidurl;
        public String h5url;
        public String packagename;
    }
}
