package com.raldazo.icartoon.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A game download; one row per url. isAppInstalled is worked out when the list shows.
 */
public class GameDownLoadBean extends BaseModel implements Serializable {
    public static final String NAME = "GameDownLoadBean";

    public String url;
    public String name;
    public String icon;
    public String packageName;
    public String path;
    public int type; // 0 failed, 1 done, 2 downloading
    public long bytesRead;
    public long contentLength;

    public boolean isAppInstalled;
}
