package com.raldazo.icartoon.model;

import java.io.Serializable;

/**
 * Answer of GetIsUpgrade. UpWay: 0 hint .. 4 forced; DownWay: 0 apk, 1 app market; NetWork: 0 any,
 * 1 wifi only, 2 mobile.
 */
public class UpdateVersionBean implements Serializable {
    public int VersionCode;
    public String versions;
    public String UpNotes;
    public int UpWay;
    public int DownWay;
    public int NetWork;
    public String ApkPathNew;
}
