package com.raldazo.icartoon.model;

import java.io.Serializable;
import java.util.List;

/**
 * A downloaded comic as written to the download cache file, with its chapters.
 */
public class DownCacheBean implements Serializable {
    public String comic_id;
    public String comic_name;
    public int comic_down_count;
    public long comic_size;
    public long download_time;
    public int status;
    public List<DownCacheItemBean> list;
}
