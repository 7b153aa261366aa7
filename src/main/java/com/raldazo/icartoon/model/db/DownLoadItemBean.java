package com.raldazo.icartoon.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.DomainDownBean;
import com.raldazo.icartoon.ui.listener.OnDownLoadListener;

import java.io.Serializable;
import java.util.List;

/**
 * A chapter to download or downloaded; one row per comic_id and chapter_id. itemBean, domainList
 * and loadListener live in memory only (json keeps itemBean once the chapter is done).
 */
public class DownLoadItemBean extends BaseModel implements Serializable {
    public static final String NAME = "DownLoadItemBean";

    public String comic_id;
    public String chapter_id;
    public String chapter_other_id;
    public String chapter_name;
    public int download_id; // key in the service's lists
    public int status;
    public long download_size; // bytes
    public long download_time; // ms
    public int position; // pages done
    public int tempPosition;
    public int sum; // pages
    public String paths; // joined by "#"
    public String urls; // joined by "#"
    public String appVersion;
    public String downFolder;
    public String json;

    public ChapterListItemBean itemBean;
    public List<DomainDownBean> domainList;
    public transient OnDownLoadListener loadListener;
}
