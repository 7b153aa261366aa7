package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * A downloaded chapter as written to the download cache file.
 */
public class DownCacheItemBean implements Serializable {
    public String comic_id;
    public String chapter_id;
    public String chapter_name;
    public int status;
    public long download_size;
    public long download_time;
    public int sum;
    public String paths;
    public String downFolder;
}
