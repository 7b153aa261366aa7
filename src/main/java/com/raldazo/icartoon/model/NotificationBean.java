package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A system notification. naction is the kind (focus, comic update, free-read share ...),
 * ntime its time, ntid / ntarget the comic and chapter it points at.
 */
public class NotificationBean implements Serializable {
    public long ntid;
    public long ntarget;
    public int naction;
    public int nstatus;
    public long ntime;
    public String ncontent;
    public UserBean userinfo;
    public ComicinfoBean comicinfo;
    /** ncontent rendered from its HTML, filled on first display. */
    public transient CharSequence csContent;

    public static class ComicinfoBean implements Serializable {
        public String comic_id;
        public String comic_name;
        public String last_chapter;
    }
}
