package com.raldazo.icartoon.model.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A file or folder on the device chosen for local reading.
 */
public class SDCardFile extends BaseModel implements Serializable {
    public static final String NAME = "SDCardFile";

    public long id;
    public String filePath;
    public String imageType;
    public int fileType;
    public String fileName;
    public boolean isResize;
    public int w;
    public int h;
    public boolean isDirectory;
    public boolean isDisabled;
}
